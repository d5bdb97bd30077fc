/*
 * Builds sprites and two-image buttons at position 0,0 from image assets. Each file is loaded into
 * a texture once, and its region is cached by file name. The one shared instance belongs to a
 * single activity. getInstance replaces it, with an empty cache, when a different activity asks,
 * so textures loaded for another activity are not handed out.
 */
package sample.example.com.samplegame;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Sprites from the image assets. Each image is loaded once per activity and its texture reused.
 */
public class ResourceUtil {

    private static ResourceUtil self;
    private final SimpleBaseGameActivity gameActivity;
    //読み込み済みのテクスチャ
    private final HashMap<String, ITextureRegion> textureRegionPool = new HashMap<String, ITextureRegion>();

    private ResourceUtil(SimpleBaseGameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    public static ResourceUtil getInstance(SimpleBaseGameActivity gameActivity) {
        // Comparison is by identity: a new activity object, even of the same class, gets a fresh
        // instance and cache.
        if (self == null || self.gameActivity != gameActivity) {
            self = new ResourceUtil(gameActivity);
        }
        return self;
    }

    public Sprite getSprite(String fileName) {
        return new Sprite(0, 0, getTextureRegion(fileName), gameActivity.getVertexBufferObjectManager());
    }

    //通常時と押下時の画像のボタン
    public ButtonSprite getButtonSprite(String normal, String pressed) {
        return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed), gameActivity.getVertexBufferObjectManager());
    }

    private ITextureRegion getTextureRegion(final String fileName) {
        ITextureRegion region = textureRegionPool.get(fileName);
        // Only a cache miss loads. Later requests for the same name reuse the region, so those
        // sprites share one texture.
        if (region == null) {
            try {
                BitmapTexture texture = new BitmapTexture(gameActivity.getTextureManager(), new IInputStreamOpener() {
                    @Override
                    public InputStream open() throws IOException {
                        return gameActivity.getAssets().open(fileName);
                    }
                });
                texture.load();
                // The region spans the whole image, so a sprite takes the image's pixel size,
                // which the tests use to tell sprites apart.
                region = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
                textureRegionPool.put(fileName, region);
            } catch (IOException e) {
                // A missing or unreadable asset becomes an unchecked exception naming the file, so
                // callers need no try block. Nothing is cached for that name.
                throw new IllegalArgumentException("Could not load image: " + fileName, e);
            }
        }
        return region;
    }
}
