/*
 * Shows one chapter of 30 levels as a scrollable grid of five per row, plus back, home,
 * previous-chapter and next-chapter buttons. The constructor derives the chapter from the level it
 * is given, reads the stored stage value for the game as the unlock limit, then builds every actor
 * once in initGui. Items up to that limit start play of their level; later ones open a "Locked
 * Stage" popup. The chapter buttons reopen this screen through goToStage with the first level of
 * the neighbouring chapter, and getLevelToChapter converts between chapter positions and absolute
 * level numbers.
 */
package com.selnora.maze.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.CmPopup;
import com.selnora.maze.objects.maze.StageUnlockedItem;
import com.selnora.maze.utils.Settings;

@SuppressWarnings("unused")
public class StageScreen extends AbstractScreen {
    
    // Define the corresponding game class
    private MainGameCallBack mainGame;
        
    private Image mBackground;
    private Image mHeader;
    
    private Button mBack, mPause, mLvlNext, mLvlPrevious;
    
    private Label txtHeader;
    
    private Sound sClick;
    
    private Music mBackgroundMusic;
    
    Table tblList = new Table();
    ScrollPane scpList = null;
    
    /**
     * These initialisers run before the constructor body, so the MainGame singleton must already
     * exist; vLevel and vCurrentChapter are then overwritten by the constructor.
     */
    int vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted"),
        vChapter = 1, vLevel = 1,
        vCurrentChapter = 0, vCurrentLevel = 0, vGameId = 0;
    
    Settings mSettings = new Settings();
    
    public StageScreen(MainGameCallBack mainGame, int vGameId, int vCurrentLevel) {
        mScreenType = 8;
        this.mainGame = mainGame;
        this.vGameId = vGameId;
        // The stored stage value for this game; initGui unlocks every level up to and including
        // it.
        vLevel = MainGame.getInstance().getGameStage(this.vGameId);
        this.vCurrentLevel = vCurrentLevel;
        // Rounds up level / 30: level 30 gives 1 + 0 = chapter 1, level 31 gives 1 + 1 = chapter
        // 2, and level 0 gives chapter 0.
        this.vCurrentChapter = (this.vCurrentLevel / 30) + ((this.vCurrentLevel % 30 > 0) ? 1 : 0);
        initGui();
        MainGame.getInstance().getControl().showHideBanner(false);
    }
    
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mStage.act();
        mStage.draw();
    }

    private void resetLevel() {}

    private void setUpLevel() {}

    private void initGui() {
        
        try {
            
            Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);
                        
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_bg.png"));
            mBackground.setPosition(0f, 0f);
            mBackground.setSize(mStage.getWidth(), mStage.getHeight());
            
            mBack = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_bt_back.png"))));
            // Same layout as the settings screen: 3.5 button widths left of centre and 1.25
            // heights below the top, with the home button mirrored on the right.
            mBack.setPosition((mStage.getWidth() / 2f) - mBack.getWidth() * 3.5f, mStage.getHeight() - (mBack.getHeight() * 1.25f));
            
            mPause = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_bt_home.png"))));
            mPause.setPosition((mStage.getWidth() / 2f) + mPause.getWidth() * 2.5f, mStage.getHeight() - (mPause.getHeight() * 1.25f));
            
            mHeader = new Image(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/level/level_header_bar.png"))));
            // The bar's vertical midpoint is placed on the home button's bottom edge, so mPause
            // must already be positioned.
            mHeader.setPosition((mStage.getWidth()/2f) - mHeader.getWidth()/2f, mPause.getY() - mHeader.getHeight()/2f);
            
            mLvlNext = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/stage/stage_bt_next.png"))));
            // With width w, next spans centre + w to centre + 2w and previous spans centre - 2w to
            // centre - w, leaving a gap of two widths centred on the screen; both sit 120 plus an
            // eighth of their height above the bottom.
            mLvlNext.setPosition((mStage.getWidth() / 2f) + mLvlNext.getWidth(), (mLvlNext.getHeight() / 8f) + 120);
            
            mLvlPrevious = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/stage/stage_bt_back.png"))));
            mLvlPrevious.setPosition((mStage.getWidth() / 2f) - mLvlPrevious.getWidth() * 2, (mLvlPrevious.getHeight() / 8f)  + 120);
            
            // getTextStage pads the chapter to two digits, so chapter 3 reads "CHAPTER 03".
            txtHeader = new Label("CHAPTER " + getTextStage(vCurrentChapter), CoreAssets.getInstance().getSkin(), "utmavobold");
            txtHeader.setAlignment(Align.center);
            txtHeader.setFontScale(1.2f);
            txtHeader.setColor(Color.BLACK);
            txtHeader.setPosition((mStage.getWidth()/2f) - txtHeader.getWidth()/2f, mPause.getY() + mPause.getHeight()/2f - txtHeader.getHeight()/2f);
            
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            
            mBack.setTransform(true);
            mBack.setOrigin(Align.center);
            mBack.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mBack.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f, null)
                            ));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    showGuiComponent(false);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Unlike the home button, releasing back starts play at the stored stage value
                    // rather than returning to the menu.
                    mainGame.goToPlay(vGameId, vLevel);
                }
            });
            
            //PauseButton
            mPause.setTransform(true);
            mPause.setOrigin(Align.center);
            mPause.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mPause.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f, null)
                            ));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    showGuiComponent(false);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    mainGame.goToMenu();
                }
            });
            
            mLvlPrevious.setTransform(true);
            mLvlPrevious.setOrigin(Align.center);
            mLvlPrevious.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mLvlPrevious.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f, null)
                            ));
                    
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    showGuiComponent(false);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Chapter 3 goes to getLevelToChapter(2, 1) = 31; chapter 1 or lower reloads
                    // level 1, so there is no wrap backwards.
                    if (vCurrentChapter > 1) {
                        mainGame.goToStage(vGameId, (getLevelToChapter(vCurrentChapter - 1, 1)));
                    } else {
                        mainGame.goToStage(vGameId, (getLevelToChapter(1, 1)));
                    }
                }
            });
            
            // Read once while building the GUI and captured by the listener below, where it is
            // compared with the chapter number.
            int mMaxLevel = mSettings.getMaxLevel(vGameId);
            
            mLvlNext.setTransform(true);
            mLvlNext.setOrigin(Align.center);
            mLvlNext.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mLvlNext.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f, null)
                            ));
                    
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    showGuiComponent(false);
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Below the limit it opens the first level of the next chapter, e.g. chapter 2
                    // goes to 61; at or above it wraps to level 1.
                    if (vCurrentChapter < mMaxLevel) {
                        mainGame.goToStage(vGameId, (getLevelToChapter(vCurrentChapter + 1, 1)));
                    } else {
                        mainGame.goToStage(vGameId, (getLevelToChapter(1, 1)));
                    }
                }
            });
            
            // This item is never added to the stage; it is built only so its height can size the
            // scroll offset and the pane.
            final StageUnlockedItem tmpBt1 = new StageUnlockedItem(1, vCurrentLevel, 0);
            
            // The table spans the full stage width so the grid can centre its columns within it.
            tblList.setWidth(mStage.getWidth());
            tblList.setPosition((mStage.getWidth()/2f) - tblList.getWidth()/2f, (mStage.getHeight()/2f) - tblList.getHeight()/2f);
            
            // Row of the current level within its chapter, 5 per row. Level 43 with 100-high items
            // gives row 2, so 2 * 100 = 200.
            float scrollY = Math.round((((vCurrentLevel - 1) % 30) / 5) * tmpBt1.getHeight());
            
            // 30 stages per chapter, 5 per row
            for (int i=1; i<=30; i++) {
                
                // Converts grid position i to an absolute level, e.g. chapter 2, i = 5 gives 35,
                // and unlocks it when it is at or below the stored stage.
                if (getLevelToChapter(vCurrentChapter, i) <= vLevel) {
                    // The third constructor argument is 1 only for the item whose level equals the
                    // stored stage, and 0 for the earlier ones.
                    final int tmpbLock = (getLevelToChapter(vCurrentChapter, i) == vLevel) ? 1 : 0;
                    final StageUnlockedItem tmpBt = new StageUnlockedItem(getLevelToChapter(vCurrentChapter, i), 0, tmpbLock);
                    tblList.add(tmpBt).padTop(15.0f).padLeft(10f).padRight(10f);
                    tmpBt.addListener(new ClickListener() {
                        public void clicked(InputEvent event, float x, float y) {
                        if (MainGame.getInstance().checkSoundOnOff()) {
                            sClick.play(MainGame.getInstance().vSoundVolume);
                            }
                            // Starts play through the MainGame singleton rather than the callback,
                            // using the item's own level number.
                            MainGame.getInstance().goToPlay(vGameId, tmpBt.levelNumber);
                        }
                    });
                } else {
                    // Levels past the stored stage pass 1 as the second argument; their click
                    // shows a popup instead of starting play.
                    final StageUnlockedItem tmpBt = new StageUnlockedItem(getLevelToChapter(vCurrentChapter, i), 1, 0);
                    tblList.add(tmpBt).padTop(15.0f).padLeft(10f).padRight(10f);
                    tmpBt.addListener(new ClickListener() {
                        public void clicked(InputEvent event, float x, float y) {
                            if (MainGame.getInstance().checkSoundOnOff()) {
                                sClick.play(MainGame.getInstance().vSoundVolume);
                            }
                            // A new full-stage popup is added on every click of a locked item.
                            CmPopup cmPop = new CmPopup(mStage.getWidth(), mStage.getHeight(), "Locked Stage");
                            mStage.addActor(cmPop);
                        }
                    });
                }
                // A row break after every fifth item turns the 30 items into six rows of five.
                if ((i % 5) == 0) {
                    tblList.row();
                }
            }
            
            scpList = new ScrollPane(tblList);
            // The viewport is the full stage width and seven item heights tall, then centred on
            // the stage by the next line.
            scpList.setBounds(0, 0, mStage.getWidth(), tmpBt1.getHeight() * 7f);
            scpList.setPosition((mStage.getWidth()/2f) - scpList.getWidth()/2f, (mStage.getHeight()/2f) - scpList.getHeight()/2f);
            // Without smooth scrolling, the setScrollY below takes effect immediately instead of
            // animating into place.
            scpList.setSmoothScrolling(false);
            scpList.setTransform(true);
            // Laying out first computes the scrollable range; ScrollPane clamps setScrollY to that
            // range, which would be zero before layout and leave the list at the top.
            scpList.layout();

            // ScrollPane's scroll 0 is the top. Level 5 stays there; level 7 falls in row (6 % 30)
            // / 5 = 1 and scrolls down one item height.
            if (vCurrentLevel > 6) {
                scpList.setScrollY(scrollY);
            }
            
            // The list is added before the header bar and label so rows scrolled upward pass
            // behind them.
            mStage.addActor(mBackground);
            mStage.addActor(scpList);
            mStage.addActor(mHeader);
            mStage.addActor(txtHeader);
            mStage.addActor(mBack);
            mStage.addActor(mPause);
            mStage.addActor(mLvlNext);
            mStage.addActor(mLvlPrevious);
            
        } catch (Exception ex) {
            Gdx.app.error("StageScreen", "Failed to build stage screen GUI", ex);
        }
    }

    /**
     * Pads values below 10 with a leading zero: 3 gives "03", 0 gives "00", 12 gives "12".
     */
    private String getTextStage(int vStage) {
        if (vStage < 10) {
            return "0" + vStage;    
        }
        return "" + vStage;
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the dividend's sign, so -90 stays -90 here and becomes 270 on the next
        // line; 450 becomes 90.
        float newAngle = angle % 360;
        newAngle = newAngle < 0 ? newAngle + 360 : newAngle;
        return newAngle;
    }

    public void showGuiComponent(boolean bShow) {
        
    }
    
    private void backToMenu() {}
    
    /**
     * Inverse of the chapter calculation in the constructor: each chapter holds 30 levels and the
     * position is 1-based, so chapter 1, position 1 is level 1 and chapter 3, position 30 is level
     * 90.
     */
    public int getLevelToChapter(int chapter, int level) {
        return ((chapter - 1) * 30 + level);
    }
}
