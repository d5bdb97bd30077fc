package org.andengine.entity;

/** Stand-in for AndEngine's IEntity: a node of the scene graph. */
public interface IEntity {
    float getX();
    float getY();
    void setX(float pX);
    void setY(float pY);
    int getTag();
    float getAlpha();
    void setAlpha(float pAlpha);
    int getZIndex();
    IEntity getParent();
    void setParent(IEntity pEntity);
    boolean detachSelf();
    boolean detachChild(IEntity pEntity);
}
