// Part of the device stand-in (compiled with the tests): the phone that Robolectric lacks. It starts
// AndroidLauncher, gives libGDX a GL stand-in and a 1080x1920 surface, feeds frames on Robolectric's
// fake clock, sends taps and drags to the game's view as MotionEvents and reads the screen out.
package com.selnora.maze.device;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.selnora.maze.AndroidLauncher;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

public final class Device {
    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
    /** One frame of the fake clock. */
    public static final int FRAME_MS = 16;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    private final AndroidGraphics graphics;
    private final GL10 gl10;

    private Device() {
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(GlStandIn.create());
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> null);
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** Starts the app and feeds frames until the menu shows. */
    public static Device start() {
        Device device = new Device();
        device.frameUntil("MenuScreen", 60000);
        return device;
    }

    /** Starts the app without waiting for the loading screen to finish. */
    public static Device launch() {
        return new Device();
    }

    public MainGame game() {
        return MainGame.getInstance();
    }

    public AbstractScreen screen() {
        return game().vCurrentScreen;
    }

    public String screenName() {
        return screen() == null ? "none" : screen().getClass().getSimpleName();
    }

    public Stage stage() {
        try {
            Field field = AbstractScreen.class.getDeclaredField("mStage");
            field.setAccessible(true);
            return (Stage) field.get(screen());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One frame: the fake clock moves on, posted main-thread work runs, then libGDX draws. */
    public void frame() {
        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
        graphics.onDrawFrame(gl10);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    public void waitSeconds(float seconds) {
        frames(Math.max(1, Math.round(seconds * 1000 / FRAME_MS)));
    }

    /** Feeds frames until the current screen's class has the given simple name. */
    public void frameUntil(String screenName, int maxFrames) {
        for (int i = 0; i < maxFrames && !screenName.equals(screenName()); i++) {
            frame();
            // The asset loader is a real thread: give it time, or frames outrun it.
            pause(1);
        }
        if (!screenName.equals(screenName())) {
            throw new AssertionError("expected " + screenName + " but the screen is " + screenName());
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A finger down and up at a point of the screen (pixels, y down). */
    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(down, MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    /** A finger down at one point, moved in steps to another, then up. */
    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        int steps = 8;
        for (int i = 1; i <= steps; i++) {
            touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frame();
        }
        touch(down, MotionEvent.ACTION_UP, x2, y2);
        frames(2);
    }

    private void touch(long downTime, int action, float x, float y) {
        View view = graphics.getView();
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The text of every visible Label on the current stage, in drawing order. */
    public List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : visibleActors()) {
            if (actor instanceof Label) {
                texts.add(((Label) actor).getText().toString());
            }
        }
        return texts;
    }

    /** Every visible actor that has its own listeners and takes touches. */
    public List<Actor> touchables() {
        List<Actor> actors = new ArrayList<>();
        for (Actor actor : visibleActors()) {
            if (actor.getTouchable() == Touchable.enabled && actor.getListeners().size > 0) {
                actors.add(actor);
            }
        }
        return actors;
    }

    /** The centre of an actor in screen pixels (y down). */
    public Vector2 centre(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return stage().stageToScreenCoordinates(point);
    }

    /** Taps the centre of an actor. */
    public void tap(Actor actor) {
        Vector2 point = centre(actor);
        tap(point.x, point.y);
    }

    /** The visible actors of the current stage, parents before children. */
    public List<Actor> visibleActors() {
        List<Actor> actors = new ArrayList<>();
        collect(stage().getRoot(), actors);
        return actors;
    }

    private static void collect(Actor actor, List<Actor> out) {
        if (!actor.isVisible()) {
            return;
        }
        out.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, out);
            }
        }
    }

    /** The screen read-out: the screen's class, its labels and the centres of its touchable actors. */
    public String readout() {
        StringBuilder out = new StringBuilder("screen: ").append(screenName()).append('\n');
        for (String text : labels()) {
            out.append("label: ").append(text.replace('\n', ' ')).append('\n');
        }
        for (Actor actor : touchables()) {
            Vector2 point = centre(actor);
            out.append(String.format(Locale.US, "touchable: %s at %.0f %.0f%n", describe(actor), point.x, point.y));
        }
        return out.toString();
    }

    private static String describe(Actor actor) {
        if (actor.getName() != null) {
            return actor.getName();
        }
        String image = imageName(actor);
        return actor.getClass().getSimpleName() + (image == null ? "" : " " + image);
    }

    /** The file name of the image an Image or Button shows, or null. */
    public static String imageName(Actor actor) {
        Drawable drawable = null;
        if (actor instanceof Image) {
            drawable = ((Image) actor).getDrawable();
        } else if (actor instanceof Button) {
            drawable = ((Button) actor).getStyle().up;
        }
        if (drawable instanceof TextureRegionDrawable) {
            TextureData data = ((TextureRegionDrawable) drawable).getRegion().getTexture().getTextureData();
            if (data instanceof FileTextureData) {
                return ((FileTextureData) data).getFileHandle().name();
            }
        }
        return null;
    }

    /** The first visible, touchable actor that shows the named image file (e.g. "menu_btsetting.png"). */
    public Actor find(String imageName) {
        for (Actor actor : touchables()) {
            if (imageName.equals(imageName(actor))) {
                return actor;
            }
        }
        throw new AssertionError("no touchable " + imageName + " on " + screenName() + "\n" + readout());
    }

    /** Runs the start command's steps: "tap X Y", "drag X1 Y1 X2 Y2", "wait SECONDS". */
    public void run(String step) {
        String[] words = step.trim().split("\\s+");
        switch (words[0]) {
            case "tap":
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                break;
            case "drag":
                drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
                        Float.parseFloat(words[3]), Float.parseFloat(words[4]));
                break;
            case "wait":
                waitSeconds(Float.parseFloat(words[1]));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

}
