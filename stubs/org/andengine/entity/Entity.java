package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.entity.modifier.IEntityModifier;

/**
 * Stand-in for AndEngine's Entity, with no renderer: position, alpha, colour, tag, z-index,
 * children in drawing order, and the modifiers registered on it.
 */
public class Entity implements IEntity {
    public static final int TAG_INVALID = Integer.MIN_VALUE;

    protected float mX;
    protected float mY;
    private float mAlpha = 1;
    private float mRed = 1, mGreen = 1, mBlue = 1;
    private int mTag = TAG_INVALID;
    private int mZIndex;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getX() {
        return this.mX;
    }

    @Override
    public float getY() {
        return this.mY;
    }

    @Override
    public void setX(final float pX) {
        this.mX = pX;
    }

    @Override
    public void setY(final float pY) {
        this.mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    @Override
    public float getAlpha() {
        return this.mAlpha;
    }

    @Override
    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mRed = pRed;
        this.mGreen = pGreen;
        this.mBlue = pBlue;
    }

    @Override
    public int getTag() {
        return this.mTag;
    }

    public void setTag(final int pTag) {
        this.mTag = pTag;
    }

    @Override
    public int getZIndex() {
        return this.mZIndex;
    }

    public void setZIndex(final int pZIndex) {
        this.mZIndex = pZIndex;
    }

    @Override
    public IEntity getParent() {
        return this.mParent;
    }

    @Override
    public void setParent(final IEntity pEntity) {
        this.mParent = pEntity;
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public void attachChild(final IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        this.mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        if (this.mChildren.remove(pEntity)) {
            pEntity.setParent(null);
            return true;
        }
        return false;
    }

    @Override
    public boolean detachSelf() {
        return this.mParent != null && this.mParent.detachChild(this);
    }

    public void detachChildren() {
        for (final IEntity child : this.mChildren) {
            child.setParent(null);
        }
        this.mChildren.clear();
    }

    /** Orders the children by z-index; children of equal z-index keep their order. */
    public void sortChildren() {
        Collections.sort(this.mChildren, new Comparator<IEntity>() {
            @Override
            public int compare(final IEntity pEntityA, final IEntity pEntityB) {
                return Integer.compare(pEntityA.getZIndex(), pEntityB.getZIndex());
            }
        });
    }

    /** Kept on the entity; with no renderer nothing is animated. */
    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    /**
     * Only adds up the positions of this entity and its parents, unlike AndEngine, whose Entity
     * applies each one's full transformation, so rotation and scale change the result there but
     * not here.
     */
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        float x = pX + this.mX;
        float y = pY + this.mY;
        for (IEntity parent = this.mParent; parent != null; parent = parent.getParent()) {
            x += parent.getX();
            y += parent.getY();
        }
        return new float[] { x, y };
    }
}
