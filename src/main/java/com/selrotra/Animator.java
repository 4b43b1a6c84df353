/*
 * Loads a Spine guitar-player animation from a texture atlas and skeleton JSON, builds the shared
 * girl and boy skeletons, and draws them with queued random animation sequences. It is a
 * singleton, and setup must run in order: setAssetManager, then load, which queues the atlas; once
 * the atlas is ready, initialize creates the JSON reader and renderer, and buildSkeletons reads
 * the skeleton data and the mix table. Only after that can draw and the createRandom methods work,
 * because they use the renderer, the random generator and animationStateData.
 */
package com.selrotra;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.Random;

public class Animator implements Disposable {
    /**
     * Created lazily by getInstance; dispose sets it back to null so the next getInstance call
     * builds a new one.
     */
    protected static volatile Animator instance = null;
    public static Skeleton skeletonBoyRock;
    public static Skeleton skeletonGirl;
    public static String mapAnimationPrefix = "map";
    public static String generalAnimationPrefix = "general";
    public static String idleAnimationPrefix = "idle";
    /**
     * Each count must match the animations named prefix1 through prefixN in the skeleton JSON; for
     * example, map has animations "map1" to "map4".
     */
    public static int mapAnimationCount = 4;
    public static int generalAnimationCount = 6;
    public static int idleAnimationCount = 3;
    private static String defaultAtlasPath = "data/Animations/animGuitar1.atlas";
    private static String defaultSkeletonPath = "data/Animations/animGuitar1.json";
    protected AssetManager assetManager;
    protected String atlasPath;
    String skeletonPath;
    private SkeletonJson skeletonJson;
    private SkeletonRenderer skeletonRenderer;
    private SkeletonRendererDebug debugRenderer;
    private AtlasAttachmentLoader attachmentLoader;
    private RegionAttachment guitar1Region;
    private RegionAttachment guitar2Region;
    private RegionAttachment guitar3Region;
    private RegionAttachment guitar4Region;
    private int guitarSlotIndex;
    private SkeletonData skeletonData;
    private AnimationStateData animationStateData;
    private Random random;
    /**
     * Cleared by startLoading and reported by finishLoading.
     */
    boolean loaded = false;
    /**
     * One parameter object is reused for every atlas load, so every load triggers the same
     * callback set in the constructor.
     */
    private TextureAtlasLoader.TextureAtlasParameter atlasParameter = new TextureAtlasLoader.TextureAtlasParameter();
    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static Animator getInstance() {
        if(instance == null) {
            instance = new Animator();
        }
        return instance;
    }

    protected Animator() {
        // The callback finishes setup once the atlas has been loaded
        atlasParameter.loadedCallback = new AtlasLoadedCallback(this);
    }

    public void setAssetManager(AssetManager assetManager) {
        this.assetManager = assetManager;
    }

    /**
     * The atlas is only queued here; the caller's AssetManager must be updated until the atlas is
     * ready before initialize can fetch it.
     */
    private void startLoading(String atlasPath, String skeletonPath) {
        loaded = false;
        this.atlasPath = atlasPath;
        this.skeletonPath = skeletonPath;
        assetManager.load(this.atlasPath, TextureAtlas.class, atlasParameter);
    }

    public void load() {
        startLoading(defaultAtlasPath, defaultSkeletonPath);
    }

    /**
     * Reports only the flag; it does not advance the AssetManager.
     */
    public boolean finishLoading() {
        return loaded;
    }

    /**
     * Must run after the atlas is loaded, because assetManager.get fails for an asset that is not
     * loaded yet.
     */
    final void initialize() {
        // Seeded with the current time, so the random sequences differ from run to run.
        random = new Random(System.currentTimeMillis());
        // A SkeletonJson instance to parse skeletons.
        // A AtlasAttachmentLoader to resolve attachments.
        attachmentLoader = new AtlasAttachmentLoader(assetManager.get(atlasPath, TextureAtlas.class));
        skeletonJson = new SkeletonJson(attachmentLoader);
        // The scale applies to all skeleton data read later, so buildSkeletons gets skeletons at
        // 75 percent size.
        skeletonJson.setScale(0.75f);
        skeletonRenderer = new SkeletonRenderer();
        // Create the guitar region attachments
        Skin skin = new Skin("guitar1");
        guitar1Region = attachmentLoader.newRegionAttachment(skin, "guitar1", "guitar1");
        guitar2Region = attachmentLoader.newRegionAttachment(skin, "guitar2", "guitar2");
        guitar3Region = attachmentLoader.newRegionAttachment(skin, "guitar3", "guitar3");
        guitar4Region = attachmentLoader.newRegionAttachment(skin, "guitar4", "guitar4");
        debugRenderer = new SkeletonRendererDebug();
        debugRenderer.setBoundingBoxes(true);
        debugRenderer.setRegionAttachments(true);
    }

    /**
     * Needs skeletonJson from initialize, so it must be called after initialize.
     */
    final void buildSkeletons(String path) {
        skeletonData = skeletonJson.readSkeletonData(Gdx.files.internal(path));
        // Create the girl and boy skeletons
        skeletonGirl = new Skeleton(skeletonData);
        skeletonGirl.setSkin("girl1");
        // findSlot returns null if the JSON has no "guitar" slot, and getIndex would then throw.
        guitarSlotIndex = skeletonData.findSlot("guitar").getIndex();
        skeletonGirl.setToSetupPose();
        // The JSON is read a second time, so the boy has his own SkeletonData, separate from the
        // one the girl and the mix tables use.
        skeletonBoyRock = new Skeleton(skeletonJson.readSkeletonData(Gdx.files.internal(path)));
        skeletonBoyRock.setSkin("boy1");
        skeletonBoyRock.setToSetupPose();

        // Each mix blends for 0.2 seconds into the next animation of the cycle, with the last one
        // leading back to the first.
        AnimationStateData generalAnimationStateData = new AnimationStateData(skeletonData);
        generalAnimationStateData.setMix("general1", "general2", 0.2f);
        generalAnimationStateData.setMix("general2", "general3", 0.2f);
        generalAnimationStateData.setMix("general3", "general4", 0.2f);
        generalAnimationStateData.setMix("general4", "general5", 0.2f);
        generalAnimationStateData.setMix("general5", "general6", 0.2f);
        generalAnimationStateData.setMix("general6", "general1", 0.2f);


        animationStateData = new AnimationStateData(skeletonData);
        animationStateData.setMix("map1", "map2", 0.2f);
        animationStateData.setMix("map2", "map3", 0.2f);
        animationStateData.setMix("map3", "map4", 0.2f);
        animationStateData.setMix("map4", "map1", 0.2f);
        AnimationStateData idleAnimationStateData = new AnimationStateData(skeletonData);
        idleAnimationStateData.setMix("idle1", "idle2", 0.2f);
        idleAnimationStateData.setMix("idle2", "idle3", 0.2f);
        idleAnimationStateData.setMix("idle3", "idle1", 0.2f);
    }

    public void unload() {
        if (assetManager.isLoaded(atlasPath))
            assetManager.unload(atlasPath);
    }

    @Override
    public void dispose() {
        instance.unload();
        instance = null;
    }

    /**
     * Calls begin and end on the batch itself, so the caller must not already have begun the
     * batch.
     */
    public void draw(Batch batch, AnimationState animationState, Skeleton skeleton, float coorX, float coorY) {
        // The state advances by the frame's delta time before the skeleton is moved and its pose
        // is applied.
        animationState.update(Gdx.graphics.getDeltaTime());
        skeleton.setX(coorX);
        skeleton.setY(coorY);
        skeleton.updateWorldTransform();
        animationState.apply(skeleton);
        batch.begin();
        skeletonRenderer.draw(batch, skeleton);
        batch.end();
    }

    /**
     * The skin name is built from the gender and the number; for example, isBoy true with color 2
     * gives "boy2", and false with 3 gives "girl3". setToSetupPose then resets the bones and slots
     * to that skin's setup pose.
     */
    public void setGuitar(Skeleton skel, boolean isBoy, int color) {
        String skinName = "";
        if (isBoy) skinName += "boy";
        else skinName = "girl";
        skinName += Integer.toString(color);
        skel.setSkin(skinName);
        skel.setToSetupPose();
    }


    /**
     * Always starts with animation number 1 and then queues animationCountInState random picks on
     * track 0. With prefix "map" and count 4, nextInt(4) gives 0 to 3, which becomes "map1" to
     * "map4"; the same name can come up twice in a row. Mixing uses animationStateData from
     * buildSkeletons.
     */
    public AnimationState createRandomAnimation(String animationPrefix, int animationCount, int animationCountInState, float intervalBetweenAnimations) {
        AnimationState rockAnimationState = new AnimationState(animationStateData);
        rockAnimationState.setAnimation(0, animationPrefix + Integer.toString(1), false);
        for(int i = 0; i < animationCountInState; i++) {
            rockAnimationState.addAnimation(0, animationPrefix + Integer.toString(random.nextInt(animationCount) + 1), false, intervalBetweenAnimations);
        }
        // 0.9 plays the whole queue at 90 percent speed.
        rockAnimationState.setTimeScale(0.9f);
        return rockAnimationState;
    }

    public AnimationState createRandomMapAnimation(int animationCountInState, float intervalBetweenAnimations) {
        return createRandomAnimation(Animator.mapAnimationPrefix, Animator.mapAnimationCount, animationCountInState, intervalBetweenAnimations);
    }

    /**
     * Queues each animation with no extra delay.
     */
    public AnimationState createRandomMapAnimation(int animationCountInState) {
        return createRandomAnimation(Animator.mapAnimationPrefix, Animator.mapAnimationCount, animationCountInState, 0);
    }

    public AnimationState createRandomIdleAnimation(int animationCountInState) {
        return createRandomAnimation(Animator.idleAnimationPrefix, Animator.idleAnimationCount, animationCountInState, 0);
    }

    public AnimationState createRandomGeneralAnimation(int animationCountInState) {
        return createRandomAnimation(Animator.generalAnimationPrefix, Animator.generalAnimationCount, animationCountInState, 0);
    }
}
