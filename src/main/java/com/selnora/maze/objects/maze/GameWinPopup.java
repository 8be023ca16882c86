/*
 * Builds the end-of-level win screen as a single scene2d group. It lays out a background, a level
 * header, a gold counter, a title flag, a row of stars, a spinning light, a reward badge and four
 * buttons, placing each one from the given width and height or from actors placed before it. Once
 * built, it plays a win sound, pops the title flag, reveals the three win stars one after another,
 * pulses the reward badge and logs a level-completed event. Each button release calls into the
 * MainGame singleton. Replay, next and home first remove this popup; video and the badge leave it
 * on screen.
 */
package com.selnora.maze.objects.maze;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;

/**
 * The group ends up fWidth by fHeight. Children are drawn in the order they are added, so later
 * actors draw over earlier ones.
 */
public class GameWinPopup extends Group{    
    /**
     * Alias for this. Inside the anonymous listeners below, this refers to the listener, so they
     * use root to remove the popup.
     */
    private Group root;
    /**
     * The constructor overwrites this with pGameId. The listeners read it to tell MainGame which
     * game to replay or advance, and the analytics call reads it for the game name.
     */
    int vGameId = 1;
    private Image mBackground;
    private Label txtHeader;
    private Label txtGetYou;
    private Label txtGetGold;
    private GameWinGoldContainer mGold;    
    private Button btHome;
    private GameWinFlag mTitleFlag;
    private GameWinRewarded mGameWinRewarded;
    private Image mLight;
    private Image mStar;
    private Image mWinStar1;
    private Image mWinStar2;
    private Image mWinStar3;
    private Image mLoseStar1;
    private Image mLoseStar2;
    private Image mLoseStar3;
    private Image mCoin;
    private Button btReplay;
    private Button btVideo;
    private Button btNext;
    
    private Sound sWin;
    private Sound sAdd;
    private Sound sClick;
    private Sound sShowStar;
    
    /**
     * fWidth and fHeight size both the background and the group. vGold seeds the gold counter.
     * pStage is shown in the header, passed to replay and used in the analytics label.
     */
    public GameWinPopup(float fWidth, float fHeight, int pGameId, int vGold, final int pStage) {
        try {
            root = this;
            vGameId = pGameId;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));
            // For example, pStage 12 gives the header text "LEVEL 12".
            txtHeader = new Label("LEVEL " + pStage, CoreAssets.getInstance().getSkin(), "default3");
            txtGetYou = new Label("YOU GET", CoreAssets.getInstance().getSkin(), "default3");
            txtGetGold = new Label("+ 35", CoreAssets.getInstance().getSkin(), "default3");
            mGold = new GameWinGoldContainer(vGold);            
            btHome = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_home.png"))));
            mTitleFlag = new GameWinFlag("GOOD JOB !");
            mGameWinRewarded = new GameWinRewarded("X3");
            mLight = new Image(CoreAssets.getInstance().getTexture("images/win/win_lights.png"));
            mStar = new Image(CoreAssets.getInstance().getTexture("images/win/win_stars.png"));
            mWinStar1 = new Image(CoreAssets.getInstance().getTexture("images/win/win_star1.png"));
            mWinStar2 = new Image(CoreAssets.getInstance().getTexture("images/win/win_star2.png"));
            mWinStar3 = new Image(CoreAssets.getInstance().getTexture("images/win/win_star3.png"));
            mLoseStar1 = new Image(CoreAssets.getInstance().getTexture("images/win/lose_star1.png"));
            mLoseStar2 = new Image(CoreAssets.getInstance().getTexture("images/win/lose_star2.png"));
            mLoseStar3 = new Image(CoreAssets.getInstance().getTexture("images/win/lose_star3.png"));
            mCoin = new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));
            btReplay = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_replay.png"))));
            btVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_video.png"))));
            btNext = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_next.png"))));
            
            mBackground.setSize(fWidth, fHeight);
            mBackground.setPosition(0, 0);
            
            txtHeader.setAlignment(Align.center);
            txtHeader.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1);
            txtHeader.setFontScale(1.5f);
            // The header is centred horizontally and sits three label heights below the top edge.
            // The gold counter, home button and flag are positioned from this y.
            txtHeader.setPosition(fWidth/2 - txtHeader.getWidth()/2, fHeight - txtHeader.getHeight() * 3);
            
            // The gold counter sits 60 units in from the right edge and a third of its own height
            // below the header's y. btHome mirrors it, 60 units in from the left edge.
            mGold.setPosition(fWidth - mGold.getWidth() - 60, txtHeader.getY() - mGold.getHeight()/3);        
            
            btHome.setPosition(60, mGold.getY());        
            
            mTitleFlag.setPosition(fWidth/2 - mTitleFlag.getWidth()/2, txtHeader.getY() - mTitleFlag.getHeight() * 2);
            mTitleFlag.setOrigin(Align.center);
            
            // The centre star sits below the flag by its own height plus half the flag's height.
            // The side stars are placed relative to it.
            mLoseStar2.setPosition(fWidth/2 - mLoseStar2.getWidth()/2, mTitleFlag.getY() - mLoseStar2.getHeight() - mTitleFlag.getHeight()/2);
            // Each side star is set a tenth of its width away from the centre star and a quarter
            // of the centre star's height lower, plus 10, so the row forms a slight arc.
            mLoseStar1.setPosition(mLoseStar2.getX() - mLoseStar1.getWidth() * 1.1f, mLoseStar2.getY() - mLoseStar2.getHeight()/4 + 10);
            mLoseStar3.setPosition(mLoseStar2.getX() + mLoseStar2.getWidth() + mLoseStar3.getWidth() * 0.1f, mLoseStar2.getY() - mLoseStar2.getHeight()/4 + 10);            
            
            // Each gold star is offset 5 units from its empty outline. The gold stars are added
            // after the outlines so they draw on top.
            mWinStar2.setPosition(mLoseStar2.getX() + 5, mLoseStar2.getY() +5);
            mWinStar1.setPosition(mLoseStar1.getX() + 5, mLoseStar1.getY());
            mWinStar3.setPosition(mLoseStar3.getX() + 5, mLoseStar3.getY());
            
            mWinStar1.setOrigin(Align.center);
            mWinStar2.setOrigin(Align.center);
            mWinStar3.setOrigin(Align.center);
            // The gold stars start at scale 0, which makes them invisible. The animation chain at
            // the end grows each one to 1.8 and settles it at 1.
            mWinStar1.setScale(0);
            mWinStar2.setScale(0);
            mWinStar3.setScale(0);
            
            // The light is centred horizontally. Its bottom edge sits two thirds of its own height
            // below the vertical middle.
            mLight.setPosition(fWidth/2 - mLight.getWidth()/2, fHeight/2 - mLight.getHeight()/1.5f);
            // The badge is centred on the light, 30 units below the light's centre.
            mGameWinRewarded.setPosition(fWidth/2 - mGameWinRewarded.getWidth()/2, mLight.getY() + mLight.getHeight()/2 - 30 - mGameWinRewarded.getHeight()/2);
            
            txtGetGold.setAlignment(Align.center);
            txtGetGold.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1);
            txtGetGold.setFontScale(1);
            // The gold text sits half its own height above the badge. The coin goes half a coin
            // width to its right, and "YOU GET" goes above it.
            txtGetGold.setPosition(fWidth/2 - txtGetGold.getWidth()/2, mGameWinRewarded.getY() + mGameWinRewarded.getHeight() + txtGetGold.getHeight()/2);
            
            mCoin.setPosition(txtGetGold.getX() + txtGetGold.getWidth() + mCoin.getWidth()/2, txtGetGold.getY() - mCoin.getHeight()/4);
            
            txtGetYou.setAlignment(Align.center);
            txtGetYou.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1);
            txtGetYou.setFontScale(1);
            txtGetYou.setPosition(fWidth/2 - txtGetYou.getWidth()/2, txtGetGold.getY() + txtGetGold.getHeight() + txtGetYou.getHeight() * 1.2f);
            
            // Video and next form a bottom row, mirrored 60 units either side of the centre line.
            // Each is raised by half its own height plus 80. Replay sits 100 units above next.
            btVideo.setPosition(fWidth/2 - btVideo.getWidth() - 60, btVideo.getHeight()/2 + 80);
            btNext.setPosition(fWidth/2 + 60, btNext.getHeight()/2 + 80);
            btReplay.setPosition(fWidth/2 - btReplay.getWidth()/2, btNext.getY() + btNext.getHeight() + 100);
            
            btVideo.setOrigin(Align.center);
            btNext.setOrigin(Align.center);
            
            addActor(mBackground);
            addActor(txtHeader);
            addActor(mGold);            
            addActor(btHome);                
            addActor(mTitleFlag);
            addActor(mLight);
            addActor(mGameWinRewarded);
            addActor(txtGetGold);
            addActor(mCoin);
            addActor(txtGetYou);
            addActor(mLoseStar1);
            addActor(mLoseStar2);
            addActor(mLoseStar3);
            addActor(mWinStar1);
            addActor(mWinStar2);
            addActor(mWinStar3);
            addActor(btReplay);
            addActor(btVideo);
            addActor(btNext);
            
            setSize(fWidth, fHeight);            
            
            //====================EVENT==========================//
            btReplay.setTransform(true);
            btReplay.setOrigin(Align.center);
            btReplay.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Press feedback scales to 1.2 in 0.05 s and back in 0.05 s. Returning true
                    // claims the touch, so this listener also receives touchUp.
                    btReplay.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {                    
                    // sClick is assigned further down the constructor. Listeners only run on a
                    // later touch, after construction has finished.
                    if(MainGame.getInstance().checkSoundOnOff()) sClick.play(MainGame.getInstance().vSoundVolume);   
                    
                    // The popup detaches itself before MainGame restarts the same game and stage.
                    // A full-screen ad is requested after that.
                    root.remove();
                    MainGame.getInstance().goToPlay(vGameId, pStage);
                    MainGame.getInstance().getControl().showFullAdsRightNow();
                }
            });
            
            btNext.setTransform(true);
            btNext.setOrigin(Align.center);
            btNext.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btNext.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {                    
                    if(MainGame.getInstance().checkSoundOnOff()) sClick.play(MainGame.getInstance().vSoundVolume);   
                    
                    // Next goes to the game by id only, with no stage, and calls showFullAds
                    // rather than showFullAdsRightNow.
                    root.remove();
                    MainGame.getInstance().goToGame(vGameId);
                    MainGame.getInstance().getControl().showFullAds();
                }
            });
            
            btVideo.setTransform(true);
            btVideo.setOrigin(Align.center);
            btVideo.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btVideo.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {                    
                    if(MainGame.getInstance().checkSoundOnOff()) sClick.play(MainGame.getInstance().vSoundVolume);   
                    
                    // This sets MainGame's rewarded flag and then requests a rewarded video.
                    // Unlike replay, next and home, it does not remove the popup.
                    MainGame.getInstance().vIsRewardedPlay = true;
                    MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
                }
            });
            
            btHome.setTransform(true);
            btHome.setOrigin(Align.center);
            btHome.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btHome.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {                    
                    if(MainGame.getInstance().checkSoundOnOff()) sClick.play(MainGame.getInstance().vSoundVolume);   
                    
                    // Home removes the popup, returns to the menu, then requests a full-screen ad.
                    root.remove();
                    MainGame.getInstance().goToMenu();
                    MainGame.getInstance().getControl().showFullAdsRightNow();
                }
            });
            
            // The reward badge acts as a second button with the same effect as btVideo. This is
            // why it needs transform and a centred origin for its pulse.
            mGameWinRewarded.setTransform(true);
            mGameWinRewarded.setOrigin(Align.center);
            mGameWinRewarded.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    mGameWinRewarded.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {                    
                    if(MainGame.getInstance().checkSoundOnOff()) sClick.play(MainGame.getInstance().vSoundVolume);   
                    
                    MainGame.getInstance().vIsRewardedPlay = true;
                    MainGame.getInstance().getControl().ShowUnityRewardedVideoAds();
                }
            });
            
            
            // Putting the rotation origin at the image centre makes the light spin in place, one
            // full turn every 2 seconds, forever.
            mLight.setOrigin(mLight.getWidth()/2, mLight.getHeight()/2);
            mLight.addAction(repeat(RepeatAction.FOREVER, Actions.rotateBy(360, 2)));
            
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sAdd = CoreAssets.getInstance().getSound("sounds/add.mp3");
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            sShowStar = CoreAssets.getInstance().getSound("sounds/show_star.mp3");      
            
            // The win sound plays once, as soon as the popup is built, if sound is enabled.
            if(MainGame.getInstance().checkSoundOnOff()) sWin.play(MainGame.getInstance().vSoundVolume);  
            //====================ANIMATION==========================//
            mTitleFlag.addAction(sequence(scaleTo(1.5f, 1.5f, 0.4f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.4f, Interpolation.sine)));
            // Each star's sequence plays the star sound at 0.4 below the normal volume, grows from
            // 0 to 1.8 in 0.3 s and settles to 1 in 0.3 s. Its final run action then starts the
            // next star. This gives star 1 at 0–0.6 s, star 2 at 0.6–1.2 s and star 3 at 1.2–1.8
            // s.
            mWinStar1.addAction(sequence(run(new Runnable() {
                @Override
                public void run() {
                    if(MainGame.getInstance().checkSoundOnOff()) sShowStar.play(MainGame.getInstance().vSoundVolume - 0.4f);  
                }
            }),scaleTo(1.8f, 1.8f, 0.3f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.3f, Interpolation.sine), run(new Runnable() {
                @Override
                public void run() {
                    mWinStar2.addAction(sequence(Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if(MainGame.getInstance().checkSoundOnOff()) sShowStar.play(MainGame.getInstance().vSoundVolume - 0.4f);
                        }
                    }),scaleTo(1.8f, 1.8f, 0.3f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.3f, Interpolation.sine), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            mWinStar3.addAction(sequence(Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    if(MainGame.getInstance().checkSoundOnOff()) sShowStar.play(MainGame.getInstance().vSoundVolume - 0.4f);
                                }
                            }),scaleTo(1.8f, 1.8f, 0.3f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.3f, Interpolation.sine), Actions.run(new Runnable() {
                                @Override
                                public void run() {
                                    // After the third star, the badge pulses to 1.2 and back over
                                    // 0.4 s, ending at about 2.2 s. The trailing run action does
                                    // nothing.
                                    mGameWinRewarded.addAction(sequence(scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine), scaleTo(1.0f, 1.0f, 0.2f, Interpolation.sine),
                                                                        Actions.run(new Runnable() {
                                                                            @Override
                                                                            public void run() {

                                                                            }
                                                                        })));
                                }
                            })));
                        }
                    })));
                }
            })));

            // The event name is the game's name plus "_level_completed". The label is "level_"
            // plus the stage, so stage 7 gives "level_7".
            String vNameGame = MainGame.getInstance().getGameName(vGameId);
            MainGame.getInstance().getControl().logFireBaseCustomEvents(2, vNameGame + "_level_completed", "level_" + pStage);
        } catch (Exception e) {}
    }
    
}
