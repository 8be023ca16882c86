/*
 * Builds the full-screen game-over popup as a scene2d Group. The constructor loads textures,
 * labels and sounds from CoreAssets, places each actor relative to actors already placed, adds
 * them in draw order and wires two buttons. The home button goes back to the menu, and the replay
 * button restarts play with the same id and stage. Each button plays the click sound when sound is
 * on, removes the popup and then asks for a full-screen ad. A light image spins without end behind
 * the result label, and the lose sound plays once when construction ends.
 */
package com.selnora.maze.screens.building;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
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

public class BuildGameLosePopup extends Group {

    /**
     * Holds this popup so the anonymous button listeners can remove it from its parent.
     */
    private Group root;
    /**
     * Game id handed back to goToPlay on replay; the constructor replaces the default 1 with its
     * id argument.
     */
    int vGameId = 1;
    private Image mBackground;
    private Label txtHeader;
    private Label txtGetYou;
    private Label txtGetGold;
    private GameWinGoldContainer mGold;
    private Button btHome;
    private GameWinFlag mTitleFlag;
    private Label mScoreLbl;
    private Image mLight, mStar, mCoin;
    private Button btReplay;
    private Sound sWin, sClick;

    /**
     * mWidth and mHeight size the popup and its background. gold feeds both the coin container and
     * the "+ gold" label, iLevel feeds the header, and the replay listener captures stage.
     */
    public BuildGameLosePopup(float mWidth, float mHeight, int id, int gold,int iLevel,int stage) {
        try {
            root = this;
            vGameId = id;
            //background
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));

            //image light
            mLight = new Image(CoreAssets.getInstance().getTexture("images/over/over_lights.png"));

            //image star
            mStar = new Image(CoreAssets.getInstance().getTexture("images/over/over_star_lose.png"));

            //TEXT
            txtHeader = new Label("LEVEL " + iLevel, CoreAssets.getInstance().getSkin(), "default3");
            txtGetYou = new Label("YOU GET", CoreAssets.getInstance().getSkin(), "default3");
            txtGetGold = new Label("+ " + gold, CoreAssets.getInstance().getSkin(), "default3");

            //SCORE
            mCoin = new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));
            mGold = new GameWinGoldContainer(gold);

            btHome = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_home.png"))));
            mTitleFlag = new GameWinFlag("GAME OVER !");
            mScoreLbl = new Label("YOU LOSE!", CoreAssets.getInstance().getSkin(), "default3");
            mScoreLbl.setAlignment(Align.center);
            mScoreLbl.setFontScale(2.5f);
            mScoreLbl.setColor(Color.BLACK);
            btReplay = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/over/over_bt_replay.png"))));


            //set positon
            //background
            mBackground.setSize(mWidth, mHeight);
            mBackground.setPosition(0f, 0f);


            //text header
            txtHeader.setAlignment(Align.center);
            txtHeader.setColor(11f / 255f, 11f / 255f, 11f / 255f, 1f);
            txtHeader.setFontScale(1.5f);
            // Centred horizontally, with the bottom set three label heights below the top: mHeight
            // 1280 and a 40-high label give y = 1160. Most actors below are placed from this y, so
            // it has to be set first.
            txtHeader.setPosition(mWidth / 2f - txtHeader.getWidth() / 2f, mHeight - txtHeader.getHeight() * 3f);

            // Placed 60 units in from the right edge and lowered by a third of its own height
            // below the header's y. btHome mirrors it 60 units from the left at the same y.
            mGold.setPosition(mWidth - mGold.getWidth() - 60, txtHeader.getY() - mGold.getHeight() / 3f);

            btHome.setPosition(60, mGold.getY());

            // The flag sits two flag heights below the header, and the star below hangs under the
            // flag with half a flag height of gap.
            mTitleFlag.setPosition(mWidth / 2f - mTitleFlag.getWidth() / 2f, txtHeader.getY() - mTitleFlag.getHeight() * 2f);

            mStar.setPosition(mWidth / 2f - mStar.getWidth() / 2f, mTitleFlag.getY() - mStar.getHeight() - mTitleFlag.getHeight() / 2f);

            // Placed from the screen centre rather than from the header: mHeight 1280 and a
            // 600-high light give y = 640 - 400 = 240.
            mLight.setPosition(mWidth / 2f - mLight.getWidth() / 2f, mHeight / 2f - mLight.getHeight() / 1.5f);

            // Centres the result label on the light's middle, lowered by 30, so mLight must
            // already be positioned.
            mScoreLbl.setPosition(mWidth / 2 - mScoreLbl.getWidth() / 2, mLight.getY() + mLight.getHeight() / 2 - 30 - mScoreLbl.getHeight() / 2);

            txtGetGold.setAlignment(Align.center);
            txtGetGold.setColor(11f / 255f, 11f / 255f, 11f / 255f, 1f);
            txtGetGold.setFontScale(1f);
            // Set two result-label heights plus half its own height above the result label. mCoin
            // then goes to its right, half a coin width away and a quarter coin height lower.
            txtGetGold.setPosition(mWidth / 2f - txtGetGold.getWidth() / 2f, mScoreLbl.getY() + mScoreLbl.getHeight() * 2 + txtGetGold.getHeight() / 2f);
            mCoin.setPosition(txtGetGold.getX() + txtGetGold.getWidth() + mCoin.getWidth() / 2, txtGetGold.getY() - mCoin.getHeight() / 4f);

            txtGetYou.setAlignment(Align.center);
            txtGetYou.setColor(11f / 255f, 11f / 255f, 11f / 255f, 1f);
            txtGetYou.setFontScale(1f);
            // Stacked above the gold line with a gap of 1.2 times its own height.
            txtGetYou.setPosition(mWidth / 2f - txtGetYou.getWidth() / 2f, txtGetGold.getY() + txtGetGold.getHeight() + txtGetYou.getHeight() * 1.2f);

            // The top edge of the replay button meets the bottom edge of the light.
            btReplay.setPosition(mWidth / 2 - btReplay.getWidth() / 2, mLight.getY() - btReplay.getHeight());

            //add
            addActor(mBackground);
            addActor(txtHeader);
            addActor(mGold);
            addActor(btHome);
            addActor(mTitleFlag);
            addActor(mLight);
            addActor(mScoreLbl);
            addActor(txtGetGold);
            addActor(mCoin);
            addActor(txtGetYou);
            addActor(mStar);
            addActor(btReplay);

            setSize(mWidth, mHeight);


            // Transform has to be on for the scale pulse to show on a Button, and the centre
            // origin makes the button grow about its middle.
            btHome.setTransform(true);
            btHome.setOrigin(Align.center);

            //onClick
            btHome.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Scales to 1.2 and back to 1, taking 0.1 s in total.
                    btHome.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    // Returning true claims the touch, so this listener then receives touchUp for
                    // it.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // The click plays only when sound is enabled, at the shared volume from
                    // MainGame.
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    // The popup leaves its parent before the screen switches to the menu and the
                    // ad is requested.
                    root.remove();
                    MainGame.getInstance().goToMenu();
                    MainGame.getInstance().getControl().showFullAdsRightNow();
                }
            });

            btReplay.setTransform(true);
            btReplay.setOrigin(Align.center);

            //onClick
            btReplay.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btReplay.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    root.remove();
                    // The state is set to PLAY before goToPlay, which gets the same id and the
                    // stage captured from the constructor.
                    MainGame.getInstance().state = GameState.PLAY;
                    MainGame.getInstance().goToPlay(vGameId,stage);
                    MainGame.getInstance().getControl().showFullAdsRightNow();
                }
            });

            // With the origin at the image centre the light spins in place. 360 degrees every 2 s
            // comes to 180 degrees per second, repeated forever.
            mLight.setOrigin(mLight.getWidth() / 2, mLight.getHeight() / 2);
            mLight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360f, 2f)));

            // Both sounds come from CoreAssets; the lose sound plays once here, and only when
            // sound is on.
            sWin = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            if (MainGame.getInstance().checkSoundOnOff()) {
                sWin.play(MainGame.getInstance().vSoundVolume);
            }

        } catch (Exception e) {

        }
    }
}
