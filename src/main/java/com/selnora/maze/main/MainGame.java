/*
 * Runs a libGDX game that starts on a loading screen and then moves between menu, level, stage,
 * settings, tutorial and play screens for numbered puzzle types, while keeping each type's
 * progress as integers in a preferences store named "VLEVEL". create opens that store, records the
 * static instance and shows the loading screen, so the storage calls and getInstance need create
 * to have run first. Each non-empty navigation method builds the new screen, hands it to
 * setScreen, disposes the screen held in vCurrentScreen unless its mScreenType is 0, and then
 * records the new one there. goToGame reads the stored stage and level for a type, folds them into
 * one stage number and picks a tutorial or a play screen from it.
 */
package com.selnora.maze.main;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.google.AppControl;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.screens.LevelScreen;
import com.selnora.maze.screens.LoadingScreen;
import com.selnora.maze.screens.MenuScreen;
import com.selnora.maze.screens.SettingsScreen;
import com.selnora.maze.screens.StageScreen;
import com.selnora.maze.screens.building.BuildingPlayScreen;
import com.selnora.maze.screens.colorblocks.ColorBlocksPlayScreen;
import com.selnora.maze.screens.connectnumbers.NumbersPlayScreen;
import com.selnora.maze.screens.connectnumbers.NumbersTutorialScreen;
import com.selnora.maze.screens.fill.DrawFillPlayScreen;
import com.selnora.maze.screens.fill.DrawFillTutorialScreen;
import com.selnora.maze.screens.fitblock.FitBlockPlayScreen;
import com.selnora.maze.screens.hexa.HexaPlayScreen;
import com.selnora.maze.screens.maze.MazePlayScreen;
import com.selnora.maze.screens.maze.MazeTutorialScreen;
import com.selnora.maze.screens.onestroke.OneStrokePlayScreen;
import com.selnora.maze.screens.onestroke.OneStrokeTutorialScreen;
import com.selnora.maze.screens.ordering.OrderingPlayScreen;
import com.selnora.maze.screens.ordering.OrderingTutorialScreen;
import com.selnora.maze.screens.sortball.SortBallPlayScreen;
import com.selnora.maze.screens.twozero.TwoZeroPlayScreen;
import com.selnora.maze.screens.unblock.UnblockPlayScreen;
import com.selnora.maze.screens.unblock.UnblockTutorialScreen;
import com.selnora.maze.screens.woodblock.WoodBlockPlayScreen;
import com.selnora.maze.screens.woodblock.WoodBlockTutorialScreen;
import com.selnora.maze.screens.woody.WoodyPlayScreen;
import com.selnora.maze.utils.Settings;

public class MainGame extends Game implements MainGameCallBack {

    public int vLevel = 1;
    public int vStage = 0;
    public boolean vIsMoving = false;

    public boolean vIsFirstPlay = false;

    public boolean vPopupStatus = false;

    public int vCountPlaying = 0;
    public int vPlayMode = 1;
    public int vShowAdsCount = 3;
    public boolean vUnityAdsReady = false;
    public boolean vShowReview = true;
    public boolean vIsRewardedPlay = false;
    public boolean vIsAddTubeRewardedPlay = false;

    public float vSoundVolume = .5f;
    /**
     * Read by checkSoundOnOff: only the value 1 makes it report sound off, while the default 0 and
     * every other value report sound on.
     */
    public int vCheckSound = 0;


    /**
     * Starts as null, and settingsMusic does nothing while it is null.
     */
    public Music music = null;
    public GameState state = GameState.PLAY;

    /**
     * Platform controller handed in through the constructor and returned unchanged by getControl.
     */
    private AppControl control = null;
    /**
     * The screen that the next navigation call disposes, unless its mScreenType is 0. create first
     * sets it to the loading screen, and each non-empty navigation method replaces it.
     */
    public AbstractScreen vCurrentScreen = null;

    /**
     * Set in create and returned by getInstance, so it is null until the framework has called
     * create.
     */
    private static com.selnora.maze.main.MainGame instance;
    /**
     * Built at the end of create, after the loading screen is set, so it is still null while that
     * screen is constructed and first shown.
     */
    private Settings mSettings = null;

    /**
     * Opened in create under the name "VLEVEL". All four storage methods use it, and they throw a
     * NullPointerException if called before create has run.
     */
    Preferences cmprefs;


    /**
     * Only stores the controller; the preferences, assets and screens are set up later in create.
     */
    public MainGame(AppControl control){

        this.control = control;
    }

    @Override
    public void create() {

        // Set first, so getInstance already returns this object while the loading screen below is
        // constructed and shown.
        instance = this;
        cmprefs = Gdx.app.getPreferences("VLEVEL");

        CoreAssets.reset();
        LoadingScreen vscreen = new LoadingScreen(this, CoreAssets.getInstance());
        setScreen(vscreen);
        // Recorded so that the first navigation call disposes the loading screen, unless its
        // mScreenType is 0.
        vCurrentScreen = vscreen;

        mSettings = new Settings();
    }

    @Override
    public int getLocalStorageIsMuted(String key) {

        // A missing key reads as 0, and a stored negative value is also turned into 0, so the
        // result is never below 0. For example, stored -2 gives 0 and stored 1 gives 1.
        int vvalue = 0;
        int rvalue = cmprefs.getInteger(key, vvalue);

        if(rvalue < 0){
            rvalue = vvalue;
        }

        return rvalue;
    }

    @Override
    public int setLocalStorageIsMuted(String key, int value) {

        // Writes and flushes at once and returns the value unchanged. A negative value is stored
        // as it is, but getLocalStorageIsMuted reads it back as 0.
        int vvalue = value;
        cmprefs.putInteger(key, vvalue);
        cmprefs.flush();

        return vvalue;
    }

    @Override
    public int getLocalStorage(String key) {

        // A missing key reads as 0, and every value below 1 is raised to 1, so progress never
        // reads as 0 or negative. Stored 0 gives 1 and stored 37 gives 37. goToGame relies on this
        // when it stores a level of 0.
        int vvalue = 0;
        int rvalue = cmprefs.getInteger(key, vvalue);

        if(rvalue < 1){
            rvalue = 1;
        }

        return rvalue;
    }

    @Override
    public int setLocalStorage(String key, int value) {

        // Flushes on every call, so the value is written out at once. Nothing is clamped here, so
        // a 0 written now reads back as 1 through getLocalStorage.
        int vvalue = value;
        cmprefs.putInteger(key, vvalue);
        cmprefs.flush();

        return vvalue;
    }


    @Override
    public void settingsMusic(int value) {

        // Does nothing while music is null. A value of 0 pauses playback, and any other value,
        // negatives included, calls play.
        if (music != null) {
            if (value == 0) {
                music.pause();
            }
            else {
                music.play();
            }
        }
    }

    @Override
    public boolean checkSoundOnOff() {

        try {
            // Returns true (sound on) for every value except 1, which is the only value that makes
            // it return false.
            if(vCheckSound != 1){
                return true;
            }
        } catch (Exception e) {}

        return false;
    }


    @Override
    public void render() {
        // render, pause, resume and resize only pass on to Game, which forwards each one to the
        // current screen when a screen is set.
        super.render();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void dispose() {


        // Game.dispose calls hide on the current screen, if one is set.
        super.dispose();
    }

    public static com.selnora.maze.main.MainGame getInstance(){

        // Returns the object stored by create, so callers get null before create has run.
        return instance;
    }

    @Override
    public void setScreen(Screen screen) {

        // Game.setScreen hides the old screen, then shows the new one and resizes it to the
        // current window size. Every navigation method calls this before it disposes the old
        // screen.
        super.setScreen(screen);
    }

    public AppControl getControl() {
        return control;
    }

    @Override
    public void goToMenu() {

        // The menu is set before the old screen is disposed, so Game calls hide on the old screen
        // while it is still intact.
        MenuScreen vMenu = new MenuScreen(this);
        setScreen(vMenu);

        // Screens whose mScreenType is 0 are never disposed here. Their reference is still dropped
        // and replaced by the new screen. Every navigation method below follows this rule.
        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
            vCurrentScreen.dispose();
            vCurrentScreen = null;
        }

        vCurrentScreen = vMenu;
    }

    @Override
    public void goToIntro() {

    }

    @Override
    public void goToLevel(int type) {

        // Shown through setScreen first. The previous screen is disposed afterwards.
        LevelScreen vMenu = new LevelScreen(this, type);
        // type is passed to LevelScreen as given, with no range check here.
        setScreen(vMenu);

        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
            vCurrentScreen.dispose();
            vCurrentScreen = null;
        }

        vCurrentScreen = vMenu;
    }

    @Override
    public void goToStage(int type, int level) {

        // The previous screen is disposed after the new one is set.
        StageScreen vStageScreen = new StageScreen(this, type, level);
        // type and level go to StageScreen as given. Nothing here checks that they match stored
        // progress.
        setScreen(vStageScreen);

        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
            vCurrentScreen.dispose();
            vCurrentScreen = null;
        }

        vCurrentScreen = vStageScreen;
    }

    @Override
    public void goToPlay(int type, int level) {

        // Only types 1, 3, 5, 6, 7, 8, 10, 11, 13, 14, 15, 16, 18 and 19 build a screen. For 2, 4,
        // 9, 12, 17, 20 and any other number the call returns, and the shown screen and
        // vCurrentScreen stay unchanged.
        if(type == 1){  // MAZE
            // When called from goToGame, level is the folded stage number, for example 107 for
            // stage 7 on level 3.
            MazePlayScreen vPlayScreen = new MazePlayScreen(this, level);
            setScreen(vPlayScreen);

            // Each branch repeats the same steps after setScreen: dispose the recorded screen
            // unless its mScreenType is 0, then record the new one. A new game type needs the same
            // steps.
            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 2) {  // CDOTS

        }
        else if(type == 3) {  // ONE STROKE
            OneStrokePlayScreen vPlayScreen = new OneStrokePlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 4) {

        }
        else if(type == 5) {  // UNBLOCK
            UnblockPlayScreen vPlayScreen = new UnblockPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 6) {  // DRAW AND FILL
            DrawFillPlayScreen vPlayScreen = new DrawFillPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 7) {  // BUILDING
            // The building, two-zero and sort-ball screens take an extra argument, passed as 0,
            // before the level. Types 7 and 8 keep no stored stage, so goToGame reaches them with
            // a level of 0.
            BuildingPlayScreen vPlayScreen = new BuildingPlayScreen(this, 0, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 8) {  // TWO ZERO
            TwoZeroPlayScreen vPlayScreen = new TwoZeroPlayScreen(this, 0, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 9) {

        }
        else if(type == 10) {  // ORDERING
            OrderingPlayScreen vPlayScreen = new OrderingPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 11) {  // LINK NUMBERS
            NumbersPlayScreen vPlayScreen = new NumbersPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 12) {  // SLASH IT

        }
        else if(type == 13) {  // SORT BALL
            SortBallPlayScreen vPlayScreen = new SortBallPlayScreen(this, 0, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 14) {  // WOOD BLOCK
            WoodBlockPlayScreen vPlayScreen = new WoodBlockPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 15) {  // HEXA
            HexaPlayScreen vPlayScreen = new HexaPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 16) {  // WOODY
            WoodyPlayScreen vPlayScreen = new WoodyPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 17) {  // MERGE COLOR

        }
        else if(type == 18) {  // COLOR BLOCKS
            // Getters for type 18 fall into their final else and return 0, and the setters store
            // nothing for it, so goToGame always reaches this screen with level 0.
            ColorBlocksPlayScreen vPlayScreen = new ColorBlocksPlayScreen (this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 19) {  // FIT BLOCK
            FitBlockPlayScreen vPlayScreen = new FitBlockPlayScreen(this, level);
            setScreen(vPlayScreen);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0) {
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vPlayScreen;
        }
        else if(type == 20) {  // NUMBER TOWER

        }
    }

    @Override
    public void goToGame(int type) {

        // For types with a storage key, both reads are at least 1 because getLocalStorage clamps
        // them. Types 7, 8, 9, 18 and unknown numbers read 0, and type 4 reads 1 without touching
        // storage.
        int vstage = getGameStage(type);
        // getInstance returns this same object once create has run, so these calls use the same
        // preferences as getGameStage above.
        int vlevel = getInstance().getGameLevel(type);

        // fold the stored level into an absolute stage number (50 stages per level)
        if(vlevel > 1){
            // Example: stage 7 with level 3 gives 7 + 2 × 50 = 107. The level is then stored as 0,
            // which getLocalStorage reads back as 1, so the next call skips this block and uses
            // 107 directly.
            vstage = vstage + ((vlevel - 1) * 50);
            getInstance().setGameLevel(type, 0);
            getInstance().setGameStage(type, vstage);
        }

        // Only a stage of exactly 1 takes the tutorial path, and that path falls back to play for
        // types without a tutorial. A stage of 0, which types without storage produce, goes
        // straight to goToPlay.
        if(vstage == 1){
            goToTutorial(type, vstage);
        }else{
            goToPlay(type, vstage);
        }
    }

    @Override
    public void goToTutorial(int type, int level) {

        // Tutorial screens are built with a fixed 0, and the wood-block one with 0 and 0, so level
        // matters only in the fallback to goToPlay. Type 2 matches an empty branch, so it shows no
        // tutorial and does not fall back to play.
        if(type == 1){ // MAZE
            MazeTutorialScreen vTutorial = new MazeTutorialScreen(this, 0);
            setScreen(vTutorial);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vTutorial;
        }
        else if(type == 2) {  // CDOTS

        }
        else if(type == 3) {  // ONE STROKE
            OneStrokeTutorialScreen vTutorial = new OneStrokeTutorialScreen(this, 0);
            setScreen(vTutorial);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vTutorial;
        }
        else if(type == 5) {  // UNBLOCK
            UnblockTutorialScreen vTutorial = new UnblockTutorialScreen(this, 0);
            setScreen(vTutorial);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vTutorial;
        }
        else if(type == 6) {  // DRAW AND FILL
            DrawFillTutorialScreen vTutorial = new DrawFillTutorialScreen(this, 0);
            setScreen(vTutorial);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vTutorial;
        }
        else if(type == 10) {  // ORDERING
            OrderingTutorialScreen vTutorial = new OrderingTutorialScreen(this, 0);
            setScreen(vTutorial);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vTutorial;
        }
        else if(type == 11) {  // LINK NUMBERS
            NumbersTutorialScreen vTutorial = new NumbersTutorialScreen(this, 0);
            setScreen(vTutorial);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vTutorial;
        }
        else if(type == 14) {  // WOOD BLOCK
            WoodBlockTutorialScreen vTutorial = new WoodBlockTutorialScreen(this, 0, 0);
            setScreen(vTutorial);

            if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
                vCurrentScreen.dispose();
                vCurrentScreen = null;
            }

            vCurrentScreen = vTutorial;
        }
        else{
            // games without a tutorial start playing directly
            goToPlay(type, level);
        }
    }

    @Override
    public void goToGameOver() {

    }

    @Override
    public void goToSettings() {

        // The previous screen is disposed after the new one is set.
        SettingsScreen vSettings = new SettingsScreen(this, 1);
        // SettingsScreen always receives 1 as its second argument from here.
        setScreen(vSettings);

        if(vCurrentScreen != null && vCurrentScreen.mScreenType != 0){
            vCurrentScreen.dispose();
            vCurrentScreen = null;
        }

        vCurrentScreen = vSettings;
    }

    @Override
    public int getGameLevel(int type) {

        // Starts at 1, which type 4 returns unchanged because its branch reads nothing. Types 7,
        // 8, 9, 18 and unknown numbers get 0 from the final else. Every key read here goes through
        // getLocalStorage, so stored types return at least 1.
        int vLevel = 1;

        if(type == 1) {  // MAZE
            vLevel = getLocalStorage("vmazelevel");
        }
        else if(type == 2) {  // CDOTS
            vLevel = getLocalStorage("vcdotslevel");
        }
        else if(type == 3) {  // ONE STROKE
            vLevel = getLocalStorage("vonestrokelevel");
        }
        else if(type == 4) {

        }
        else if(type == 5) {  // UNBLOCK
            vLevel = getLocalStorage("vunblocklevel");
        }
        else if(type == 6) {  // DRAW AND FILL
            vLevel = getLocalStorage("vdrawfilllevel");
        }
        else if(type == 10) {  // ORDERING
            vLevel = getLocalStorage("vorderinglevel");
        }
        else if(type == 11) {  // LINK NUMBERS
            vLevel = getLocalStorage("vlinknumslevel");
        }
        else if(type == 12) {  // SLASH IT
            vLevel = getLocalStorage("vslashitlevel");
        }
        else if(type == 13) {  // SORT BALL
            vLevel = getLocalStorage("vsortballlevel");
        }
        else if(type == 14) {  // WOOD BLOCK
            vLevel = getLocalStorage("vwoodblocklevel");
        }
        else if(type == 15) {  // HEXA
            vLevel = getLocalStorage("vhexalevel");
        }
        else if(type == 16) {  // WOODY
            vLevel = getLocalStorage("vwoodylevel");
        }
        else if(type == 17) {  // MERGE COLOR
            vLevel = getLocalStorage("vmergecolorlevel");
        }
        else if(type == 19) {  // FIT BLOCK
            vLevel = getLocalStorage("vfitblocklevel");
        }
        else if(type == 20) {  // NUMBER TOWER
            vLevel = getLocalStorage("vnumbertowerlevel");
        }
        else {
            vLevel = 0;
        }

        return vLevel;
    }

    @Override
    public int getGameStage(int type) {

        // Same defaults as getGameLevel: type 4 returns 1 without a read, and types 7, 8, 9, 18
        // and unknown numbers return 0.
        int vLevel = 1;

        if(type == 1) {  // MAZE
            // The stage keys for types 1, 2 and 3 are in mixed case, while the rest are lowercase.
            // Preference keys are case-sensitive, so each key must be spelled exactly as in
            // setGameStage.
            vLevel = getLocalStorage("vMazeStage");
        }
        else if(type == 2) {  // CDOTS
            vLevel = getLocalStorage("vCDotsStage");
        }
        else if(type == 3) {  // ONE STROKE
            vLevel = getLocalStorage("vOneStrokeStage");
        }
        else if(type == 4) {

        }
        else if(type == 5) {  // UNBLOCK
            vLevel = getLocalStorage("vunblockstage");
        }
        else if(type == 6) {  // DRAW AND FILL
            vLevel = getLocalStorage("vdrawfillstage");
        }
        else if(type == 10) {  // ORDERING
            vLevel = getLocalStorage("vorderingstage");
        }
        else if(type == 11) {  // LINK NUMBERS
            vLevel = getLocalStorage("vlinknumsstage");
        }
        else if(type == 12) {  // SLASH IT
            vLevel = getLocalStorage("vslashitstage");
        }
        else if(type == 13) {  // SORT BALL
            vLevel = getLocalStorage("vsortballstage");
        }
        else if(type == 14) {  // WOOD BLOCK
            vLevel = getLocalStorage("vwoodblockstage");
        }
        else if(type == 15) {  // HEXA
            vLevel = getLocalStorage("vhexastage");
        }
        else if(type == 16) {  // WOODY
            vLevel = getLocalStorage("vwoodystage");
        }
        else if(type == 17) {  // MERGE COLOR
            vLevel = getLocalStorage("vmergecolorstage");
        }
        else if(type == 19) {  // FIT BLOCK
            vLevel = getLocalStorage("vfitblockstage");
        }
        else if(type == 20) {  // NUMBER TOWER
            vLevel = getLocalStorage("vnumbertowerstage");
        }
        else {
            vLevel = 0;
        }

        return vLevel;
    }

    @Override
    public void setGameLevel(int type, int value) {

        // Types 4, 7, 8, 9, 18 and unknown numbers write nothing, so no level is saved for them.
        // The keys must match getGameLevel letter for letter.
        if(type == 1) {  // MAZE
            setLocalStorage("vmazelevel", value);
        }
        else if(type == 2) {  // CDOTS
            setLocalStorage("vcdotslevel", value);
        }
        else if(type == 3) {  // ONE STROKE
            setLocalStorage("vonestrokelevel", value);
        }
        else if(type == 4) {

        }
        else if(type == 5) {  // UNBLOCK
            setLocalStorage("vunblocklevel", value);
        }
        else if(type == 6) {  // DRAW AND FILL
            setLocalStorage("vdrawfilllevel", value);
        }
        else if(type == 7) {  // BUILDING

        }
        else if(type == 8) {  // TWO ZERO

        }
        else if(type == 9) {

        }
        else if(type == 10) {  // ORDERING
            setLocalStorage("vorderinglevel", value);
        }
        else if(type == 11) {  // LINK NUMBERS
            setLocalStorage("vlinknumslevel", value);
        }
        else if(type == 12) {  // SLASH IT
            setLocalStorage("vslashitlevel", value);
        }
        else if(type == 13) {  // SORT BALL
            setLocalStorage("vsortballlevel", value);
        }
        else if(type == 14) {  // WOOD BLOCK
            setLocalStorage("vwoodblocklevel", value);
        }
        else if(type == 15) {  // HEXA
            setLocalStorage("vhexalevel", value);
        }
        else if(type == 16) {  // WOODY
            setLocalStorage("vwoodylevel", value);
        }
        else if(type == 17) {  // MERGE COLOR
            setLocalStorage("vmergecolorlevel", value);
        }
        else if(type == 18) {  // COLOR BLOCKS

        }
        else if(type == 19) {  // FIT BLOCK
            setLocalStorage("vfitblocklevel", value);
        }
        else if(type == 20) {  // NUMBER TOWER
            setLocalStorage("vnumbertowerlevel", value);
        }
    }

    @Override
    public void setGameStage(int type, int value) {

        // Skips the same types as setGameLevel. Each key must match the spelling used in
        // getGameStage, including the mixed-case keys for types 1, 2 and 3.
        if(type == 1) {  // MAZE
            setLocalStorage("vMazeStage", value);
        }
        else if(type == 2) {  // CDOTS
            setLocalStorage("vCDotsStage", value);
        }
        else if(type == 3) {  // ONE STROKE
            setLocalStorage("vOneStrokeStage", value);
        }
        else if(type == 4) {

        }
        else if(type == 5) {  // UNBLOCK
            setLocalStorage("vunblockstage", value);
        }
        else if(type == 6) {  // DRAW AND FILL
            setLocalStorage("vdrawfillstage", value);
        }
        else if(type == 7) {  // BUILDING

        }
        else if(type == 8) {  // TWO ZERO

        }
        else if(type == 9) {

        }
        else if(type == 10) {  // ORDERING
            setLocalStorage("vorderingstage", value);
        }
        else if(type == 11) {  // LINK NUMBERS
            setLocalStorage("vlinknumsstage", value);
        }
        else if(type == 12) {  // SLASH IT
            setLocalStorage("vslashitstage", value);
        }
        else if(type == 13) {  // SORT BALL
            setLocalStorage("vsortballstage", value);
        }
        else if(type == 14) {  // WOOD BLOCK
            setLocalStorage("vwoodblockstage", value);
        }
        else if(type == 15) {  // HEXA
            setLocalStorage("vhexastage", value);
        }
        else if(type == 16) {  // WOODY
            setLocalStorage("vwoodystage", value);
        }
        else if(type == 17) {  // MERGE COLOR
            setLocalStorage("vmergecolorstage", value);
        }
        else if(type == 18) {  // COLOR BLOCKS

        }
        else if(type == 19) {  // FIT BLOCK
            setLocalStorage("vfitblockstage", value);
        }
        else if(type == 20) {  // NUMBER TOWER
            setLocalStorage("vnumbertowerstage", value);
        }
    }

    @Override
    public String getGameName(int type) {

        // Types without a name here (4, 7, 8, 9, 18 and unknown numbers) return the initial value.
        // For each named type the level key is "v" + name + "level", and for named types from 5
        // onward the stage key is "v" + name + "stage". Those keys are written out by hand rather
        // than built from this name, so renaming one does not change the other.
        String vName = "";

        if(type == 1) {  // MAZE
            vName = "maze";
        }
        else if(type == 2) {  // CDOTS
            vName = "cdots";
        }
        else if(type == 3) {  // ONE STROKE
            vName = "onestroke";
        }
        else if(type == 4) {

        }
        else if(type == 5) {  // UNBLOCK
            vName = "unblock";
        }
        else if(type == 6) {  // DRAW AND FILL
            vName = "drawfill";
        }
        else if(type == 7) {  // BUILDING

        }
        else if(type == 8) {  // TWO ZERO

        }
        else if(type == 9) {

        }
        else if(type == 10) {  // ORDERING
            vName = "ordering";
        }
        else if(type == 11) {  // LINK NUMBERS
            vName = "linknums";
        }
        else if(type == 12) {  // SLASH IT
            vName = "slashit";
        }
        else if(type == 13) {  // SORT BALL
            vName = "sortball";
        }
        else if(type == 14) {  // WOOD BLOCK
            vName = "woodblock";
        }
        else if(type == 15) {  // HEXA
            vName = "hexa";
        }
        else if(type == 16) {  // WOODY
            vName = "woody";
        }
        else if(type == 17) {  // MERGE COLOR
            vName = "mergecolor";
        }
        else if(type == 18) {  // COLOR BLOCKS

        }
        else if(type == 19) {  // FIT BLOCK
            vName = "fitblock";
        }
        else if(type == 20) {  // NUMBER TOWER
            vName = "numbertower";
        }

        return vName;
    }
}
