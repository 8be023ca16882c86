/*
 * Builds a tutorial completion popup sized w by h. It creates the images, labels and buttons,
 * places each one relative to w, h or an actor placed before it, then adds them in drawing order.
 * Only the Next and Home buttons get listeners: Next removes the popup and starts play for
 * vGameId, and Home removes it and opens the menu. Construction also starts a spinning light and
 * plays the win sound when sound is on.
 */
package com.selnora.maze.screens.fill;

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

public class FillTutorialPopup extends Group {
    private Group root;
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
    private Image mCoin;
    private Button btReplay;
    private Button btVideo;
    private Button btNext;
    private Sound sWin, sClick;
    /**
     * The game id that the Next button passes to goToPlay; it is 1 until the constructor replaces
     * it with vId.
     */
    int vGameId = 1;

    public FillTutorialPopup(float w, float h, int vId) {
        super();
        try {
            // Kept so the anonymous listeners below can detach this popup from its parent.
            root = this;
            vGameId = vId;
            mBackground = new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));
            txtHeader = new Label("COMPLETED ", CoreAssets.getInstance().getSkin(), "default3");
            txtGetYou = new Label("You completed tutorial!", CoreAssets.getInstance().getSkin(), "default3");
            txtGetGold = new Label("+ " + 0, CoreAssets.getInstance().getSkin(), "default3");
            mGold = new GameWinGoldContainer(0);
            btHome = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(
                    "images/win/win_bt_home.png"))));
            mTitleFlag = new GameWinFlag("GOOD JOB !");
            mGameWinRewarded = new GameWinRewarded("X" + 1);
            mLight = new Image(CoreAssets.getInstance().getTexture("images/win/win_lights.png"));
            mStar = new Image(CoreAssets.getInstance().getTexture("images/win/win_stars.png"));
            mCoin = new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));
            btReplay = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(
                    "images/win/win_bt_replay.png"))));
            btVideo = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(
                    "images/win/win_bt_video.png"))));
            btNext = new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture(
                    "images/win/win_bt_next.png"))));

            // The background fills the whole popup; later positions read getX and getY of actors
            // already placed, so the order of these steps matters.
            mBackground.setSize(w, h);
            mBackground.setPosition(0, 0);

            txtHeader.setAlignment(Align.center);
            txtHeader.setColor(11 / 255f, 11 / 255f, 11 / 255f, 1);
            txtHeader.setFontScale(1.5f);
            // Centred horizontally, with its bottom three label heights below the top; for example
            // h = 1280 and a 40 high label give y = 1160.
            txtHeader.setPosition(w / 2 - txtHeader.getWidth() / 2, h - txtHeader.getHeight() * 3);

            // Right-aligned with a 60 unit margin and set a third of its own height below the
            // header's y.
            mGold.setPosition(w - mGold.getWidth() - 60, txtHeader.getY() - mGold.getHeight() / 3);

            // Home mirrors the gold box: same y, 60 units from the left edge.
            btHome.setPosition(60, mGold.getY());

            mTitleFlag.setPosition(w / 2 - mTitleFlag.getWidth() / 2, txtHeader.getY() - mTitleFlag.getHeight() * 2);
            mStar.setPosition(w / 2 - mStar.getWidth() / 2,
                    mTitleFlag.getY() - mStar.getHeight() - mTitleFlag.getHeight() / 2);
            // The light is centred and dropped so its bottom sits two thirds of its height below
            // the middle; for example h = 1280 and a 600 high light give y = 640 - 400 = 240.
            mLight.setPosition(w / 2 - mLight.getWidth() / 2, h / 2 - mLight.getHeight() / 1.5f);
            // The reward badge is centred on the light's vertical midpoint, then moved 30 units
            // lower.
            mGameWinRewarded.setPosition(w / 2 - mGameWinRewarded.getWidth() / 2, mLight.getY() + mLight.getHeight() / 2
                    - 30 - mGameWinRewarded.getHeight() / 2);

            txtGetGold.setAlignment(Align.center);
            txtGetGold.setColor(11 / 255f, 11 / 255f, 11 / 255f, 1);
            txtGetGold.setFontScale(1f);
            // Stacked above the reward badge with a gap of half its own height.
            txtGetGold.setPosition(w / 2 - txtGetGold.getWidth() / 2, mGameWinRewarded.getY()
                    + mGameWinRewarded.getHeight() + txtGetGold.getHeight() / 2);

            // The coin sits right of the gold text, separated by half the coin's width, and
            // dropped by a quarter of its height.
            mCoin.setPosition(txtGetGold.getX() + txtGetGold.getWidth() + mCoin.getWidth() / 2, txtGetGold.getY()
                    - mCoin.getHeight() / 4);
            txtGetYou.setAlignment(Align.center);
            txtGetYou.setColor(11 / 255f, 11 / 255f, 11 / 255f, 1);
            txtGetYou.setFontScale(1f);
            // The tutorial message goes above the gold line, 1.2 of its own height higher.
            txtGetYou.setPosition(w / 2 - txtGetYou.getWidth() / 2, txtGetGold.getY() + txtGetGold.getHeight()
                    + txtGetYou.getHeight() * 1.2f);
            // Buttons are anchored from the bottom: Next is centred at half its height plus 80,
            // Video sits 60 units left of centre, and Replay sits 100 units above Next.
            btVideo.setPosition(w / 2 - btVideo.getWidth() - 60, btVideo.getHeight() / 2 + 80);
            btNext.setPosition(w / 2 - btNext.getWidth() / 2, btNext.getHeight() / 2 + 80);
            btReplay.setPosition(w / 2 - btReplay.getWidth() / 2, btNext.getY() + btNext.getHeight() + 100);

            // Actors added later draw over earlier ones, so the background goes first and the
            // stars and the Next button end up on top.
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

            setSize(w, h);
            // Transform must be on for the scale actions to change how the button is drawn, and
            // the centred origin makes it grow around its middle.
            btNext.setTransform(true);
            btNext.setOrigin(Align.center);
            btNext.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A quick press pulse: the button scales up to 1.2 in 0.05 s with sine easing,
                    // then back to 1.0 in another 0.05 s.
                    btNext.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    // Returning true claims the touch, which makes this listener receive the
                    // matching touchUp.
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    // The popup is removed from its parent before MainGame switches to play with
                    // the stored game id.
                    root.remove();
                    MainGame.getInstance().goToPlay(vGameId, 1);
                }

            });

            btHome.setTransform(true);
            btHome.setOrigin(Align.center);
            // Same pulse and click-sound handling as Next, but release leads to the menu.
            btHome.addListener(new InputListener() {

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    btHome.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                            Actions.scaleTo(1.0f, 1.0f, 0.05f)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff())
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    root.remove();
                    MainGame.getInstance().goToMenu();
                }

            });

            // The origin is set to the centre so the light spins in place; repeat(-1) runs the 360
            // degree, 2 second turn forever.
            mLight.setOrigin(mLight.getWidth() / 2, mLight.getHeight() / 2);
            mLight.addAction(Actions.repeat(-1, Actions.rotateBy(360, 2)));
            sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");
            // sClick is loaded after the listeners are created, but they only read it on release,
            // after construction has finished.
            sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
            // The win sound plays once, at the game's volume, and only when sound is on.
            if (MainGame.getInstance().checkSoundOnOff())
                sWin.play(MainGame.getInstance().vSoundVolume);
        } catch (Exception e) {
        }
    }
}
