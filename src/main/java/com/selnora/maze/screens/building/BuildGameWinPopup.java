/*
 * Builds the full-screen level-complete popup as a scene2d Group, in the same layout pattern as
 * the game-over popup. The constructor loads assets from CoreAssets, places each actor from the
 * positions of actors already placed, adds them in draw order and wires the next and home buttons.
 * The next button restarts play through goToPlay, and the home button goes back to the menu. Each
 * button plays the click sound when sound is on, removes the popup and then asks for a full-screen
 * ad. A reward badge labelled X1 sits over a light that rotates forever, and the win sound plays
 * once when construction ends.
 */
package com.selnora.maze.screens.building;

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
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.GameWinFlag;
import com.selnora.maze.objects.maze.GameWinGoldContainer;
import com.selnora.maze.objects.maze.GameWinRewarded;

public class BuildGameWinPopup extends Group {

    /**
     * Refers to this popup so the listeners can detach it.
     */
    private Group root;
    /**
     * Id passed to goToPlay from the next button; the constructor overwrites the default 1.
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
    private Image mLight, mStar, mCoin;
    private Button btNext;
    private Sound sWin, sClick;

    /**
     * The size arguments set the popup and background size, gold goes to mGold, and iLevel goes
     * into the header text.
     */
    public BuildGameWinPopup(float mWidth, float mHeight, int id, int gold,int iLevel,int stage) {
        try {
            root = this;
            vGameId = id;
            //background
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));

            //image light
            mLight = new Image(CoreAssets.getInstance().getTexture("images/win/win_lights.png"));

            //image star
            mStar = new Image(CoreAssets.getInstance().getTexture("images/win/win_stars.png"));

            //TEXT
            txtHeader = new Label("LEVEL " + iLevel, CoreAssets.getInstance().getSkin(), "default3");
            txtGetYou = new Label("YOU GET", CoreAssets.getInstance().getSkin(), "default3");
            txtGetGold = new Label("+ 35", CoreAssets.getInstance().getSkin(), "default3");

            //SCORE
            mCoin = new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));
            mGold = new GameWinGoldContainer(gold);

            btHome = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_home.png"))));
            mTitleFlag = new GameWinFlag("GOOD JOB !");
            mGameWinRewarded = new GameWinRewarded("X1");
            btNext = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/over/over_bt_replay.png"))));


            //set positon
            //background
            mBackground.setSize(mWidth, mHeight);
            mBackground.setPosition(0f, 0f);


            //text header
            txtHeader.setAlignment(Align.center);
            txtHeader.setColor(11f / 255f, 11f / 255f, 11f / 255f, 1f);
            txtHeader.setFontScale(1.5f);
            // Header bottom sits three label heights below the top edge, for example y = 1280 - 3
            // * 40 = 1160. The gold container, flag and star are all placed from this value.
            txtHeader.setPosition(mWidth / 2f - txtHeader.getWidth() / 2f, mHeight - txtHeader.getHeight() * 3f);

            // 60 units from the right edge, a third of its height under the header's y; the home
            // button mirrors it from the left.
            mGold.setPosition(mWidth - mGold.getWidth() - 60, txtHeader.getY() - mGold.getHeight() / 3f);

            btHome.setPosition(60, mGold.getY());

            mTitleFlag.setPosition(mWidth / 2f - mTitleFlag.getWidth() / 2f, txtHeader.getY() - mTitleFlag.getHeight() * 2f);

            // Star below the flag, with half the flag's height as the gap.
            mStar.setPosition(mWidth / 2f - mStar.getWidth() / 2f, mTitleFlag.getY() - mStar.getHeight() - mTitleFlag.getHeight() / 2f);

            // Derived from the screen centre: a 600-high light on a 1280-high popup lands at y =
            // 240.
            mLight.setPosition(mWidth / 2f - mLight.getWidth() / 2f, mHeight / 2f - mLight.getHeight() / 1.5f);

            // The badge is centred on the light's middle and then lowered by 30.
            mGameWinRewarded.setPosition(mWidth / 2 - mGameWinRewarded.getWidth() / 2, mLight.getY() + mLight.getHeight() / 2 - 30 - mGameWinRewarded.getHeight() / 2);

            txtGetGold.setAlignment(Align.center);
            txtGetGold.setColor(11f / 255f, 11f / 255f, 11f / 255f, 1f);
            txtGetGold.setFontScale(1f);
            // Directly above the badge, with a gap of half its own height. The coin image sits to
            // its right, a quarter coin height lower.
            txtGetGold.setPosition(mWidth / 2f - txtGetGold.getWidth() / 2f, mGameWinRewarded.getY() + mGameWinRewarded.getHeight() + txtGetGold.getHeight() / 2f);
            mCoin.setPosition(txtGetGold.getX() + txtGetGold.getWidth() + mCoin.getWidth() / 2, txtGetGold.getY() - mCoin.getHeight() / 4f);

            txtGetYou.setAlignment(Align.center);
            txtGetYou.setColor(11f / 255f, 11f / 255f, 11f / 255f, 1f);
            txtGetYou.setFontScale(1f);
            // The "YOU GET" line goes above the gold line, with a gap of 1.2 times its own height.
            txtGetYou.setPosition(mWidth / 2f - txtGetYou.getWidth() / 2f, txtGetGold.getY() + txtGetGold.getHeight() + txtGetYou.getHeight() * 1.2f);

            // Placed from the bottom edge instead of the light: a 120-high button gets y = 60 + 80
            // = 140.
            btNext.setPosition(mWidth / 2 - btNext.getWidth() / 2, btNext.getHeight() / 2 + 80);

            //add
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

            setSize(mWidth, mHeight);


            // Transform lets the scale action render on this Button, and the centre origin keeps
            // the pulse symmetric.
            btNext.setTransform(true);
            btNext.setOrigin(Align.center);
            //onClick
            btNext.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Grows to 1.2 with sine easing, then returns to 1; each step takes 0.05 s.
                    btNext.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    // Claiming the touch is what makes touchUp arrive here.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    root.remove();
                    // Sets PLAY, then calls goToPlay with this popup's id and 1 as the second
                    // argument.
                    MainGame.getInstance().state = GameState.PLAY;
                    MainGame.getInstance().goToPlay(vGameId,1);
                    MainGame.getInstance().getControl().showFullAdsRightNow();
                }
            });

            btHome.setTransform(true);
            btHome.setOrigin(Align.center);

            //onClick
            btHome.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btHome.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // Removes the popup first, then opens the menu and requests the ad.
                    root.remove();
                    MainGame.getInstance().goToMenu();
                    MainGame.getInstance().getControl().showFullAdsRightNow();
                }
            });

            // The origin at the centre makes the light spin in place, turning a full circle every
            // 2 s.
            mLight.setOrigin(mLight.getWidth() / 2, mLight.getHeight() / 2);
            mLight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360f, 2f)));

            // The win sound is played once at the end of construction if sound is on.
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            if (MainGame.getInstance().checkSoundOnOff()) {
                sWin.play(MainGame.getInstance().vSoundVolume);
            }

        } catch (Exception e) {

        }
    }
}
