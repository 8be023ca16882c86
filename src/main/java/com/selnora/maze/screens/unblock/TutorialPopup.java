/*
 * Builds the end-of-tutorial screen: a full-screen background, header, gold counter, title flag,
 * stars, spinning light, reward badge, gold text with coin and completion text, plus home and next
 * buttons. Layout runs top to bottom, and most actors are placed from the position of one set just
 * before them, so the order of the positioning calls matters. Next removes the popup and calls
 * goToPlay with the game id and 1; home removes it, returns to the menu and calls showFullAds. The
 * win sound plays as soon as the popup is built.
 */
package com.selnora.maze.screens.unblock;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.GameWinFlag;
import com.selnora.maze.objects.maze.GameWinGoldContainer;
import com.selnora.maze.objects.maze.GameWinRewarded;

public class TutorialPopup extends Group {
    /**
     * Holds this so listener code, where this means the listener, can remove the popup.
     */
    private Group root;
    private Image mBackground;
    private Button btReplay;
    private Button btVideo;
    private Button btNext;
    private Button btHome;
    private Image mLight;
    private Image mStar;
    private GameWinRewarded mGameWinRewarded;
    private GameWinFlag mTitleFlag;
    private GameWinGoldContainer mGold;
    private Image mCoin;
    private Label txtHeader;
    private Label txtGetGold;
    private Label txtGetYou;
    private Sound sWin;
    private Sound sClick;
    /**
     * Defaults to 1 and is overwritten by the constructor; the next listener reads the
     * constructor's parameter, which carries the same value.
     */
    int vGameId = 1;
    public TutorialPopup(float constantWidth, float constantHeight, int vGameId) {
        try{
            root = this;
            this.vGameId = vGameId;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));
            txtHeader = new Label("COMPLETED ",CoreAssets.getInstance().getSkin(),"default3");
            txtGetYou = new Label("You completed tutorial!",CoreAssets.getInstance().getSkin(),"default3");
            txtGetGold = new Label("+ 0",CoreAssets.getInstance().getSkin(),"default3");
            mGold = new GameWinGoldContainer(0);
            btHome = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_home.png"))));
            mTitleFlag = new GameWinFlag("GOOD JOB !");
            mGameWinRewarded = new GameWinRewarded("X1");
            mLight = new Image(CoreAssets.getInstance().getTexture("images/win/win_lights.png"));
            mStar = new Image(CoreAssets.getInstance().getTexture("images/win/win_stars.png"));
            mCoin = new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));
            btReplay = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_replay.png"))));
            btVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_video.png"))));
            btNext = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_next.png"))));
            mBackground.setSize(constantWidth,constantHeight);
            mBackground.setPosition(0,0);
            txtHeader.setAlignment(1);
            txtHeader.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1f);
            txtHeader.setFontScale(1.5f);
            // The header sits three of its own heights below the top; the gold counter and home
            // button share a y derived from it, and the flag and stars stack below it.
            txtHeader.setPosition(constantWidth/2-txtHeader.getWidth()/2,constantHeight - txtHeader.getHeight()*3f);
            mGold.setPosition(constantWidth-mGold.getWidth()-60,txtHeader.getY()-mGold.getHeight()/3f);
            btHome.setPosition(60,mGold.getY());
            mTitleFlag.setPosition(constantWidth/2-mTitleFlag.getWidth()/2,txtHeader.getY()-mTitleFlag.getHeight()*2f);
            mStar.setPosition(constantWidth/2-mStar.getWidth()/2,mTitleFlag.getY()-mStar.getHeight()-mTitleFlag.getHeight()/2f);
            // The light's bottom is at mid-screen minus its height over 1.5, which puts its centre
            // a sixth of its height below mid-screen (y + h/2 = H/2 - h/6).
            mLight.setPosition(constantWidth/2-mLight.getWidth()/2,constantHeight/2-mLight.getHeight()/1.5f);
            // Centres the reward badge on the light, then lowers it by 30.
            mGameWinRewarded.setPosition(constantWidth/2-mGameWinRewarded.getWidth()/2,mLight.getY()+mLight.getHeight()/2-30-mGameWinRewarded.getHeight()/2);
            txtGetGold.setAlignment(1);
            txtGetGold.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1f);
            txtGetGold.setFontScale(1);
            // The gold text sits half its own height above the badge; the coin follows its right
            // edge after a gap of half the coin's width, and the completion text goes above the
            // gold text.
            txtGetGold.setPosition(constantWidth/2-txtGetGold.getWidth()/2,mGameWinRewarded.getY()+mGameWinRewarded.getHeight()+txtGetGold.getHeight()/2);
            mCoin.setPosition(txtGetGold.getX()+txtGetGold.getWidth()+mCoin.getWidth()/2,txtGetGold.getY()-mCoin.getHeight()/4.0f);
            txtGetYou.setAlignment(1);
            txtGetYou.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1f);
            txtGetYou.setFontScale(1);
            txtGetYou.setPosition(constantWidth/2-txtGetYou.getWidth()/2,txtGetGold.getY()+txtGetGold.getHeight()+txtGetYou.getHeight()*1.2f);
            // The bottom buttons sit half their height plus 80 above the screen bottom; replay
            // goes 100 above next.
            btVideo.setPosition(constantWidth/2-btVideo.getWidth()-60,btVideo.getHeight()/2+80f);
            btNext.setPosition(constantWidth/2-btNext.getWidth()/2,btNext.getHeight()/2+80f);
            btReplay.setPosition(constantWidth/2-btReplay.getWidth()/2,btNext.getY()+btNext.getHeight()+100f);
            // Actors added later draw on top, so the stars cover the light and the next button is
            // drawn last.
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
            addActor(mStar);
            addActor(btNext);
            setSize(constantWidth,constantHeight);

            // Button, being a Table, does not transform by default; without setTransform(true) the
            // press scale would not show, and the centre origin keeps it scaling in place.
            btNext.setTransform(true);
            btNext.setOrigin(Align.center);
            btNext.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btNext.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.05f,Interpolation.sine),Actions.scaleTo(1f,1f,0.05f)));
                    // Returning true claims the touch so scene2d later delivers touchUp to this
                    // listener.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    root.remove();
                    MainGame.getInstance().goToPlay(vGameId,1);
                }
            });
            btHome.setTransform(true);
            btHome.setOrigin(Align.center);
            btHome.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btHome.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.05f,Interpolation.sine),Actions.scaleTo(1f,1f,0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    root.remove();
                    MainGame.getInstance().goToMenu();
                    MainGame.getInstance().getControl().showFullAds();
                }
            });
            // Origin at the middle makes the light spin in place; repeat(-1) loops forever, one
            // full turn every 2 seconds.
            mLight.setOrigin(mLight.getWidth()/2,mLight.getHeight()/2);
            mLight.addAction(Actions.repeat(-1,Actions.rotateBy(360f,2f)));


            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            // sClick is loaded after the listeners are attached, which works because touchUp can
            // only run once construction has returned.
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            if (MainGame.getInstance().checkSoundOnOff()) {
                sWin.play(MainGame.getInstance().vSoundVolume);
            }
        }catch(Exception e){
            // Any failure while loading or laying out aborts construction and reaches the caller
            // as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
