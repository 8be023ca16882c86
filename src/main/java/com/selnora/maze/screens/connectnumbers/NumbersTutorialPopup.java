/*
 * Builds the tutorial-finished popup at a given width and height: it creates the background,
 * texts, gold counter, badges and buttons, lays them out with each piece placed from one already
 * positioned, adds them to the group, and starts the win sound and a spinning light. Only the Next
 * and Home buttons react to touch: each pops in scale on press and, on release, plays a click when
 * sound is on, removes the popup and asks MainGame for the play screen of vGameId or for the menu.
 */
package com.selnora.maze.screens.connectnumbers;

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

public class NumbersTutorialPopup extends Group {

    private Image mBackground;
    private Label txtHeader ;
    private Label txtGetYou;
    private Label txtGetGold;

    private GameWinGoldContainer mGold;
    private Button btHome;
    private GameWinFlag mTitleFlag;
    private GameWinRewarded mGameWinRewarded;

    private Image mLight;
    private Image mStar;
    private Image mCoin;

    private Button btReplay;
    private Button btVideo;
    private Button btNext;

    private Sound sWin ;
    private Sound sClick ;

    private Group root;

    /**
     * Game id that the Next button passes to goToPlay; replaced by the constructor argument.
     */
    int vGameId=1;

    public NumbersTutorialPopup(float width, float height, int gameId) {
        try {
            root = this;
            vGameId = gameId;

            mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));
            txtHeader = new Label("COMPLETED ", CoreAssets.getInstance().getSkin(), "default3");
            txtGetYou = new Label("You completed tutorial!", CoreAssets.getInstance().getSkin(), "default3");
            txtGetGold = new Label("+ 0", CoreAssets.getInstance().getSkin(), "default3");

            mGold = new GameWinGoldContainer(0);

            btHome = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().
                    getTexture("images/win/win_bt_home.png"))));
            mTitleFlag = new GameWinFlag("GOOD JOB !");
            mGameWinRewarded = new GameWinRewarded("X1");

            mLight = new Image(CoreAssets.getInstance().getTexture("images/win/win_lights.png"));
            mStar = new Image(CoreAssets.getInstance().getTexture("images/win/win_stars.png"));
            mCoin = new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));

            btReplay = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().
                    getTexture("images/win/win_bt_replay.png"))));
            btVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().
                    getTexture("images/win/win_bt_video.png"))));
            btNext = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().
                    getTexture("images/win/win_bt_next.png"))));

            mBackground.setSize(width, height);
            mBackground.setPosition(0, 0);

            txtHeader.setAlignment(Align.center);
            txtHeader.setColor(0.043137254902f, 0.043137254902f, 0.043137254902f, 1);
            txtHeader.setFontScale(1.5f);
            // The header sits three of its own heights below the top: on a 1920-high popup with a
            // 40-high label, y is 1800. Later actors read earlier positions, so these calls must
            // keep this order.
            txtHeader.setPosition(width/2 - txtHeader.getWidth()/2, height -  txtHeader.getHeight()*3);
            // The gold counter is right-aligned 60 units in from the edge, and the Home button
            // mirrors it on the left at the same height.
            mGold.setPosition(width - mGold.getWidth() - 60*1 , txtHeader.getY() - mGold.getHeight()/3);
            btHome.setPosition(60*1, mGold.getY());

            mTitleFlag.setPosition(width/2 - mTitleFlag.getWidth()/2, txtHeader.getY() - mTitleFlag.getHeight()*2);
            mStar.setPosition(width/2 - mStar.getWidth()/2, mTitleFlag.getY() - mStar.getHeight() - mTitleFlag.getHeight()/2);
            // The light is centered across and placed from the popup's middle, not from the flag;
            // the reward badge, gold text, coin and completion text are then stacked from it.
            mLight.setPosition(width/2 - mLight.getWidth()/2, height/2 -  mLight.getHeight()/1.5f);
            mGameWinRewarded.setPosition(width/2 - mGameWinRewarded.getWidth()/2, mLight.getY() + mLight.getHeight()/2 - 30 - mGameWinRewarded.getHeight()/2);
            txtGetGold.setAlignment(Align.center);
            txtGetGold.setColor(0.043137254902f, 0.043137254902f, 0.043137254902f, 1);
            txtGetGold.setFontScale(1f);
            txtGetGold.setPosition(width/2 - txtGetGold.getWidth()/2, mGameWinRewarded.getY() + mGameWinRewarded.getHeight() + txtGetGold.getHeight()/2);

            // The coin sits just right of the gold text, half its own width past the label's end.
            mCoin.setPosition(txtGetGold.getX() + txtGetGold.getWidth() + mCoin.getWidth()/2, txtGetGold.getY() - mCoin.getHeight()/4);
            txtGetYou.setAlignment(Align.center);
            txtGetYou.setColor(0.043137254902f, 0.043137254902f, 0.043137254902f, 1);
            txtGetYou.setFontScale(1f);
            txtGetYou.setPosition(width/2 - txtGetYou.getWidth()/2, txtGetGold.getY() + txtGetGold.getHeight() + txtGetYou.getHeight()*1.2f);

            // The bottom buttons are placed from the popup's bottom edge; Next is centered with
            // its base at half its height plus 80.
            btVideo.setPosition(width/2 - btVideo.getWidth() - 60*1, btVideo.getHeight()/2 + 80*1);
            btNext.setPosition(width/2 - btNext.getWidth()/2, btNext.getHeight()/2 + 80);
            btReplay.setPosition(width/2 - btReplay.getWidth()/2, btNext.getY() + btNext.getHeight() + 100);

            // Add order is draw order, so the background goes first to stay behind everything, and
            // the star, added late, draws over the light.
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

            setSize(width, height);

            // Transform must be on for a Button's scale actions to take effect, and the centered
            // origin makes it grow about its middle.
            btNext.setTransform(true);
            btNext.setOrigin(Align.center);
            btNext.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Grows to 1.2 over 0.05 s, then shrinks back over 0.05 s.
                    btNext.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f , 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1, 1, 0.05f)
                    ));
                    // Returning true claims the touch so this listener also receives touchUp.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // sClick is assigned further down in the constructor; the handler reads it
                    // only when touched.
                    if(MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);

                    // Detaches the popup from its parent before calling goToPlay with vGameId and
                    // 1.
                    root.remove();
                    MainGame.getInstance().goToPlay(vGameId, 1);
                }
            });

            btHome.setTransform(true);
            btHome.setOrigin(Align.center);
            btHome.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btHome.addAction(Actions.sequence(
                            Actions.scaleTo(1.2f , 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1, 1, 0.05f)
                    ));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if(MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);

                    root.remove();
                    // Same release path as Next, but it goes to the menu.
                    MainGame.getInstance().goToMenu();
                }
            });

            // An origin at the image center makes the light spin in place; repeat(-1) loops
            // forever, a full turn every 2 seconds.
            mLight.setOrigin(mLight.getWidth()/2, mLight.getHeight()/2);
            mLight.addAction(Actions.repeat(-1, Actions.rotateBy(360, 2f)));

            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");

            // The win sound plays once on creation, only when MainGame reports sound on, at its
            // shared volume.
            if(MainGame.getInstance().checkSoundOnOff())
                sWin.play(MainGame.getInstance().vSoundVolume);

        }
        catch (Exception e)
        {

        }
    }
}
