/*
 * Shows an interactive tutorial for a one-stroke puzzle, where the player connects every vertex by
 * dragging along the edges without lifting. The constructor reads a fixed level from a JSON asset
 * into edge and vertex lists and then calls initGui. initGui removes duplicate edges, draws the
 * grey edges and the vertex circles, and wires the touch listeners. Dragging from the current
 * vertex onto a neighbour along an edge that has not been drawn yet adds an orange line and moves
 * the stroke end forward. Once the count of drawn lines equals the count of distinct edges, a
 * one-second timer hands checkGameWin back to the render thread, which shows the popup and may
 * store progress. The listeners share vCurrentVertical, vEdges, mFinalBars and mBarLength, so
 * these must stay consistent.
 */
package com.selnora.maze.screens.onestroke;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.corelib.enums.GameState;
import com.selnora.maze.corelib.interfaces.MainGameCallBack;
import com.selnora.maze.corelib.screen.AbstractScreen;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.models.onestroke.LineEdge;
import com.selnora.maze.models.onestroke.LineGraph;
import com.selnora.maze.models.onestroke.LineVertic;
import com.selnora.maze.objects.onestroke.CmCircle;
import com.selnora.maze.objects.onestroke.CmLine;
import com.selnora.maze.objects.onestroke.OneStrokeTutorialPopup;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen that owns every tutorial actor and the stroke state. Most work happens in the constructor
 * and in the listeners that initGui installs.
 */
public class OneStrokeTutorialScreen extends AbstractScreen {
    private MainGameCallBack mainGame;

    private Image mBackground;
    private Label txtContent,txtHeader;
    /**
     * Edges in file order as read from the JSON, before duplicates are removed.
     */
    ArrayList<LineEdge> mBars = new ArrayList<>();
    /**
     * Distinct edges kept by initGui. The win check compares its size with the number of lines the
     * player has drawn.
     */
    ArrayList<LineEdge> mFinalBars = new ArrayList<>();
    /**
     * Vertex coordinates in level units. The screen position is x*1.5+vX0 and y*1.5+vY0.
     */
    ArrayList<LineVertic> mVertices = new ArrayList<>();
    LineGraph vGraph = null;
    ArrayList<String> vRectangleList;
    int vRow;
    int vCurrentStage;
    int vGold, mBarLength, mVerticesLength;
    float vLineWidth, vX0, vY0, vLength, vPlayerLength;
    boolean isGameover;
    private Sound sClick,sTick,sEnd,sWin;
    private Music mBackgroundMusic;
    /**
     * Grey background lines, one per distinct edge, each named "start-end". initGui searches these
     * names to skip reversed duplicates.
     */
    ArrayList<CmLine> mBars2 = new ArrayList<>();
    /**
     * Orange lines the player has drawn, each tagged with the vertex ids at both of its ends.
     */
    ArrayList<CmLine> vEdges = new ArrayList<>();
    /**
     * Vertex circles in the same order as mVertices. The win animation pulses every one of them.
     */
    ArrayList<CmCircle> vVertical = new ArrayList<>();
    private CmLine line;
    /**
     * Set when the win sequence starts, so the timer and the end sound are set off only once per
     * screen.
     */
    boolean  mCheckGameWin = false;

    int vStage = 1;int vIsMuted = 0;
    boolean vIsSwipe = false;
    float vHeight1 = 0;
    float vWidth1 = 10;
    float vHeight2 = 10;
    float vWidth2 = 0;
    /**
     * True from a stage touchDown until the next touchUp. Drag events do nothing while it is
     * false.
     */
    boolean  mCheckTouch = false;
    private Image mHand;
    /**
     * Id of the vertex where the stroke currently ends. It stays empty until a circle is touched,
     * and until then drags only mark a swipe.
     */
    String vCurrentVertical = "";
    private int mCheckTutorialCount = 0;
    /**
     * The java.util.Timer runs its tasks on its own thread. That is why the win callback is posted
     * back through Gdx.app.postRunnable.
     */
    Timer timerHandler = new Timer();
    /**
     * Holds every edge line. It is added right after the background, so lines draw beneath the
     * vertex circles.
     */
    Group mStrokeLayer = new Group();
    /**
     * One ShapeRenderer shared by all CmLine actors. It is disposed in dispose.
     */
    ShapeRenderer mShapeRenderer = null;
    float vXBeginTouch,vYBeginTouch,vXEndTouch,vYEndTouch;
    /**
     * The level data must be fully parsed before initGui runs, because initGui reads vGraph,
     * mVertices and mBars. Any exception during setup ends the process through System.exit(0).
     */
    public OneStrokeTutorialScreen(MainGameCallBack game,int stage)
    {
        try {
            super.mScreenType = 4;
            // Every listener in this screen acts only while the state is PLAY.
            MainGame.getInstance().state = com.selnora.maze.corelib.enums.GameState.PLAY;
            mainGame = game;
            // Read under the key vstage. checkGameWin compares it with vCurrentStage to decide
            // whether to save the next stage.
            vStage = MainGame.getInstance().getLocalStorage("vstage");
            vIsMuted = MainGame.getInstance().getLocalStorageIsMuted("vismuted");
            MainGame.getInstance().vPlayMode = 1;
            vRectangleList = new ArrayList<String>();
            MainGame.getInstance().vIsFirstPlay = true;
            vCurrentStage = stage;
            vGold = MainGame.getInstance().getLocalStorage("vgold");
            MainGame.getInstance().vIsMoving = false;
            mShapeRenderer = new ShapeRenderer();
            // parseJSONData returns null when reading fails. The get on the next line then throws,
            // and the outer handler exits.
            JsonValue parsedData = this.parseJSONData(vCurrentStage);
            // child is the first element of the edges array, and the loop moves on through next
            // siblings.
            JsonValue edges = parsedData.get("edges").child;
            try {
                while (edges != null) {
                    try {
                        String s = edges.getString("start");
                        String e = edges.getString("end");
                        int id = edges.getInt("id");
                        // When the keys are absent, lock defaults to false and repeat defaults to
                        // 1.
                        boolean lock = false;
                        if (edges.has("lock") == true){
                            lock = edges.getBoolean("lock");
                        }
                        int repeat = 1;
                        if (edges.has("repeat") == true){
                            repeat = edges.getInt("repeat");
                        }
                        LineEdge mEdge = new LineEdge();
                        mEdge.start = s;
                        mEdge.end = e;
                        mEdge.id = id;
                        mEdge.lock = lock;
                        mEdge.repeat = repeat;
                        mBars.add(mEdge);
                    }catch (Exception ex){
                        // If an edge has no start, end or id, the process ends instead of skipping
                        // that edge.
                        System.exit(0);
                    }
                    edges = edges.next;
                }
                // Counts the raw edges for now. initGui overwrites it with the count left after
                // duplicates are removed.
                mBarLength = mBars.size();
                JsonValue vertics = parsedData.get("vertices").child;
                while (vertics != null)
                {
                    try {
                        int x = vertics.getInt("x");
                        int y = vertics.getInt("y");
                        String id = vertics.getString("id");
                        LineVertic vertic = new LineVertic();
                        vertic.id = id;vertic.x = x;vertic.y = y;
                        mVertices.add(vertic);
                    }catch (Exception e)
                    {
                        System.exit(0);
                    }
                    vertics = vertics.next;
                }
                mVerticesLength = mVertices.size();
                JsonValue graph = parsedData.get("graph");
                vGraph = new LineGraph();
                vGraph.height = graph.getInt("height");
                // The graph width is what initGui uses to centre the drawing horizontally.
                vGraph.width = graph.getInt("width");
                vLineWidth = 10;
                // vX0 is recomputed in initGui from the stage width. vY0 of 600 remains the
                // vertical offset of the drawing.
                vX0 = 135;
                vY0 = 600;
                vHeight1 = this.vLength;
                vWidth1 = 10;
                vHeight2 = 10;
                vWidth2 = this.vLength;
                isGameover = false;
                // vRow still holds its int default of 0 here, so setupAnimationTime reaches the
                // final branch and sets 0.09.
                setupAnimationTime(vRow);
                initGui();
            }
            catch (Exception e){System.exit(0);}
        }catch (Exception e)
        {
            System.exit(0);
        }


    }
    /**
     * Maps stage ranges to seconds: 1–15 gives 0.15, 16–20 gives 0.14, 21–25 gives 0.12, 26–30
     * gives 0.1, and everything else, including 0 and negatives, gives 0.09. For example, stage 18
     * gives 0.14.
     */
    public void setupAnimationTime(int stage)
    {
        if ((stage > 0) && (stage <=15)){vAnimationTime = 0.15f;}
        else if ((stage > 15) && (stage <=20)){vAnimationTime = 0.14f;}
        else if ((stage > 20) && (stage <=25)){vAnimationTime = 0.12f;}
        else if ((stage > 25) && (stage <=30)){vAnimationTime = 0.1f;}
        else if ((stage > 30) && (stage <=35)){vAnimationTime = 0.09f;}
        else {vAnimationTime = 0.09f;}
    }
    /**
     * Always reads the one tutorial file, whatever stage is passed in. On any read or parse error
     * it prints the stack trace and returns null.
     */
    public JsonValue parseJSONData(int stage){
        JsonValue json = null;
        try {
            String jsonfile = "levels/onestroke/tutorial.json";
            String rawJson = Gdx.files.internal(jsonfile).readString();
            Json jsonParser = new Json();
            JsonReader reader = new JsonReader();
            json = reader.parse(rawJson);
        }
        catch (Exception e){
           e.printStackTrace();
        }
        return json;
    }
    /**
     * Written by setupAnimationTime.
     */
    float vAnimationTime;
    @Override
    public void show() {
        super.show();
    }
    private void backToMenu(){}

    @Override
    public void render(float delta){
        try {
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            mStage.act();
            mStage.draw();
        }catch (Exception e){}
    }
    public void startGame(){


    }

    /**
     * Actors are added in this order: background, stroke layer, texts, circles, drag preview line,
     * hand. Later actors draw on top, so the hand stays above everything.
     */
    private void initGui(){
        // 41/255 on each channel gives a dark grey clear colour, which is used in render.
        Gdx.gl.glClearColor(41f / 255f, 41f / 255f, 41f / 255f, 1);
        isGameover = false;
        mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/play/play_bg.png"));
        mBackground.setPosition(0, 0);
        mBackground.setSize(mStage.getWidth(), mStage.getHeight());

        txtHeader = new Label(
                "HOW TO PLAY",
                CoreAssets.getInstance().getSkin(),
                "default");
        txtHeader.setFontScale(1f);
        // Centres the header horizontally and places it about 50 units below the top, with its
        // half-height scaled by 1.5 as extra margin.
        txtHeader.setPosition(mStage.getWidth() / 2f - ((txtHeader.getWidth() * 1f) / 2f), mStage.getHeight() - 50 - (txtHeader.getHeight() / 2f * 1.5f));

        txtContent = new Label(
                "Touch a node then drag to connect all vertices with 1 stroke.",
                CoreAssets.getInstance().getSkin(),
                "default");
        txtContent.setAlignment(Align.center);
        txtContent.setWrap(true);
        txtContent.setWidth(mStage.getWidth()-100);
        txtContent.setColor(81f/255f,212f/255f,175f/255f,1f);
        txtContent.setFontScale(0.7f);
        // The instruction text wraps at 100 units narrower than the stage and sits 150 units below
        // the header.
        txtContent.setPosition(mStage.getWidth() / 2f - ((txtContent.getWidth()) / 2f), txtHeader.getY() - 150);

        // Drawn coordinates are scaled by 1.5, so half the drawing width is width*0.75, and
        // dividing by 1.325 comes close to that. For example, a 720-wide stage and a graph width
        // of 400 give vX0 = 360 − 301.9 ≈ 58.1.
        vX0 = mStage.getWidth()/2f - (vGraph.width/1.325f);
        // The hand path needs vertices with ids C, B and A. An id that is not present gives the
        // position (0,0).
        Vector2 mPositonC = getPossitionEdge("C");
        Vector2 mPositonB = getPossitionEdge("B");
        Vector2 mPositonA = getPossitionEdge("A");
        mHand = new Image(CoreAssets.getInstance().getTexture("images/tutorial/hand.png"));
        mHand.setScale(0.5f);
        mHand.setZIndex(8);
        // Puts the hand horizontally centred on vertex C, shifted down by two thirds of its
        // unscaled height.
        mHand.setPosition(mPositonC.x - (mHand.getWidth() / 2f),mPositonC.y - (mHand.getHeight() / 1.5f));

        //Setup sounds
        sClick = CoreAssets.getInstance().getSound("sounds/click.mp3");
        // The per-edge tick and the completion sound load the same file.
        sTick = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
        sEnd = CoreAssets.getInstance().getSound("sounds/hitover.mp3");
        sWin = CoreAssets.getInstance().getSound("sounds/win.mp3");

        //Setup ADD ACTORS   -----------------------------
        mStage.addActor(mBackground);
        // Added before the circles are created, so every edge line ends up under the vertices.
        mStage.addActor(mStrokeLayer);
        mStage.addActor(txtHeader);
        mStage.addActor(txtContent);

        // Draw each edge once, skipping duplicates in either direction
        for(int i = 0; i< mBarLength; i++) {
            try {
                LineEdge mElement = mBars.get(i);
                if (mElement != null && mBars != null) {
                    String start = mElement.start;
                    String end = mElement.end;
                    String id = start + "-" + end;
                    String id2 = end + "-" + start;
                    boolean isExictedLineCreated = false;
                    for (CmLine lines : mBars2) {
                        if (lines.name.contains(id) || lines.name.contains(id2)) {
                            isExictedLineCreated = true;
                        }
                    }
                    if (!isExictedLineCreated) {
                        Vector2 startPossition = getPossitionEdge(start);
                        Vector2 endPossitsion = getPossitionEdge(end);
                        CmLine mLine = new CmLine(startPossition.x, startPossition.y, endPossitsion.x, endPossitsion.y, id, false,mShapeRenderer);
                        mLine.setZIndex(1);
                        mStrokeLayer.addActor(mLine);
                        mBars2.add(mLine);
                        // mFinalBars and mBars2 grow together, one entry per distinct edge.
                        mFinalBars.add(mElement);
                    }
                }
            }catch (Exception e){}
        }
        // From here on, mBarLength is the distinct edge count, and the drag handler loops over
        // exactly that many entries of mFinalBars.
        mBarLength = mFinalBars.size();
        for(int i = 0; i< mVerticesLength; i++) {
            try {
                LineVertic mElement = mVertices.get(i);
                if (mElement != null){
                    int x = mElement.x;
                    int y = mElement.y;
                    String id = mElement.id;
                    // Uses the same 1.5 scale and vX0/vY0 offsets as getPossitionEdge, so circle
                    // centres line up with the line endpoints.
                    CmCircle mCircle = new CmCircle(x*1.5f+vX0, y*1.5f+vY0, 70, false);
                    mCircle.mId = id;mCircle.setZIndex(4);
                    mCircle.addListener(new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if (MainGame.getInstance().state == GameState.PLAY) {
                                // Only the first touched vertex becomes the stroke start. After
                                // that, touching another circle only plays the pulse and does not
                                // move the stroke.
                                if (vCurrentVertical.isEmpty()){vCurrentVertical = mElement.id;}
                                mCircle.addAction(Actions.sequence(
                                        Actions.scaleTo(1.2f,1.2f,0.2f, Interpolation.sine),
                                        Actions.scaleTo(1f,1f,0.2f),
                                        Actions.run(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        })));
                            }
                            return true;
                        }
                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        }
                    });
                    mStage.addActor(mCircle);
                    vVertical.add(mCircle);
                }
            }catch (Exception e){}
        }

        // Preview line that runs from the current vertex to the finger. It starts with zero
        // length.
        line = new CmLine(0,0,0,0,"",false,mShapeRenderer);
        line.setColor(Color.ORANGE);
        mStage.addActor(line);

        // Stage-wide listener that receives drags anywhere on the screen, not only over circles.
        mStage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (MainGame.getInstance().state == GameState.PLAY) {
                    Vector2 mPosition = getPossitionEdge(vCurrentVertical);
                    Vector2 mVector = new Vector2(x,y);
                    mCheckTouch = true;
                    vIsSwipe = false;
                    // Stored so touchUp can measure the swipe distance.
                    vXBeginTouch = x;vYBeginTouch = y;
                }
                return true;
            }
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (MainGame.getInstance().state == GameState.PLAY) {
                    if (mCheckTouch == true){
                        vIsSwipe = true;
                        if (!vCurrentVertical.isEmpty()){
                            Vector2 mPosition = getPossitionEdge(vCurrentVertical);
                            Vector2 mVector = new Vector2(x,y);
                            // Stretches the preview line from the current vertex to the touch
                            // point.
                            line.setPosition(mPosition.x,mPosition.y,mVector.x,mVector.y);
                            // Empty unless the touch point is within 70 units of a vertex other
                            // than the current one.
                            String mPossitionVertical = getPossitionVertical(mVector);
                            if (!mPossitionVertical.isEmpty()){
                                // Looks for an edge that joins the current vertex and the reached
                                // vertex, in either direction.
                                for(int i=0;i< mBarLength;i++)
                                {
                                    LineEdge mElement = mFinalBars.get(i);
                                    if (mElement != null){
                                        String start = mElement.start;
                                        String end = mElement.end;
                                        if ((start.equals(vCurrentVertical) && end.equals(mPossitionVertical)) || (start.equals(mPossitionVertical) && end.equals(vCurrentVertical)))
                                        {
                                            boolean isExictedLineCreated = false;
                                            // A pair that already has an orange line, in either
                                            // direction, is not drawn again, and the stroke end
                                            // stays where it is.
                                            for (int j = 0;j<vEdges.size();j++){
                                                CmLine mLine = vEdges.get(j);
                                                if ((mLine.StartId.equals(vCurrentVertical) && mLine.EndId.equals(mPossitionVertical)) || (mLine.StartId.equals(mPossitionVertical) && mLine.EndId.equals(vCurrentVertical)))
                                                {
                                                    isExictedLineCreated = true;
                                                    break;
                                                }
                                            }
                                            if (isExictedLineCreated == false)
                                            {
                                                Vector2 mPosition1 = getPossitionEdge(vCurrentVertical);
                                                Vector2 mPosition2 = getPossitionEdge(mPossitionVertical);
                                                CmLine line = new CmLine(mPosition1.x,mPosition1.y,mPosition2.x,mPosition2.y, "",false,mShapeRenderer);
                                                line.setColor(Color.ORANGE);
                                                line.StartId = vCurrentVertical;
                                                line.EndId = mPossitionVertical;
                                                line.name = vCurrentVertical;
                                                mStrokeLayer.addActor(line);
                                                vEdges.add(line);
                                                // The stroke now ends at the reached vertex, so the
                                                // rest of the same drag continues from there.
                                                vCurrentVertical = mPossitionVertical;
                                                if (MainGame.getInstance().checkSoundOnOff()) {
                                                    sTick.play(MainGame.getInstance().vSoundVolume);
                                                }
                                            }

                                            // All edges drawn: animate the vertices and show the win popup after a delay
                                            if (mFinalBars.size() == vEdges.size() && !mCheckGameWin){
                                                mCheckGameWin = true;
                                                for (int k=0;k<vVertical.size();k++){
                                                    CmCircle mCircle = vVertical.get(k);
                                                    if (mCircle != null){
                                                        mCircle.addAction(Actions.sequence(
                                                                Actions.scaleTo(1.5f,1.5f,0.5f, Interpolation.sine),
                                                                Actions.scaleTo(1f,1f,0.5f),
                                                                Actions.run(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                    }
                                                                })));
                                                    }
                                                }
                                                // Waits 1000 ms on the timer thread, then posts
                                                // checkGameWin to the render thread because it adds
                                                // actors to the stage.
                                                timerHandler.schedule(new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        Gdx.app.postRunnable(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                checkGameWin();
                                                            }
                                                        });
                                                    }
                                                }, 1 * 1000);
                                                if (MainGame.getInstance().checkSoundOnOff()) {
                                                    sEnd.play(MainGame.getInstance().vSoundVolume);
                                                }
                                            }
                                            // Stops at the first edge that connects the pair, so
                                            // one drag event adds at most one line.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (MainGame.getInstance().state == GameState.PLAY) {
                    Vector2 mPosition1 = getPossitionEdge(vCurrentVertical);
                    Vector2 mPosition2 = getPossitionEdge(vCurrentVertical);
                    if (line != null){
                        line.setPosition(mPosition1.x,mPosition1.y,mPosition2.x,mPosition2.y);
                    }
                    // These locals shadow the fields with the same names, so the fields are not
                    // updated.
                    float vXEndTouch = x;float vYEndTouch = y;
                    float vDistanceX = vXEndTouch - vXBeginTouch;
                    float vDistanceY = vYEndTouch - vYBeginTouch;
                    float vAdVDistanceX = Math.abs(vDistanceX);
                    float vAdVDistanceY = Math.abs(vDistanceY);
                    // A swipe is classified only after a drag, by its dominant axis and a 100-unit
                    // threshold. For example, dx 150 and dy −40 logs a right swipe, while dx 80
                    // and dy 20 logs nothing.
                    if (vIsSwipe == true){
                        if (vAdVDistanceX > vAdVDistanceY){
                            if (vXEndTouch - vXBeginTouch > 100){
                                //SWIPE RIGHT
                                Gdx.app.log("CHECKCM","Swipe Right");
                            }
                            else if (vXBeginTouch  - vXEndTouch > 100){
                                //SWIPE LEFT
                                Gdx.app.log("CHECKCM","Swipe Left");
                            }
                        }
                        else {
                            if (vYEndTouch - vYBeginTouch > 100){
                                //SWIPE UP
                                Gdx.app.log("CHECKCM","Swipe Up");
                            }
                            else if (vYBeginTouch  - vYEndTouch > 100){
                                //SWIPE DOWN
                                Gdx.app.log("CHECKCM","Swipe Down");
                            }
                        }
                    }
                    // Later drags are ignored until the next touchDown.
                    mCheckTouch = false;
                }
            }
        });
        mStage.addActor(mHand);
        mHand.setOrigin(mHand.getWidth() / 2f, mHand.getHeight() / 2f);
        // Moves the hand from C to B to A and back to C, taking 1.5 s per leg with linear motion,
        // 6 s in total. The sequence runs once and does not repeat.
        mHand.addAction(Actions.sequence(
                Actions.moveTo(mPositonC.x - (mHand.getWidth() / 2f),mPositonC.y - (mHand.getHeight() / 1.5f),1.5f, Interpolation.linear),
                Actions.moveTo(mPositonB.x - (mHand.getWidth() / 2f),mPositonB.y - (mHand.getHeight() / 1.5f),1.5f, Interpolation.linear),
                Actions.moveTo(mPositonA.x - (mHand.getWidth() / 2f),mPositonA.y - (mHand.getHeight() / 1.5f),1.5f, Interpolation.linear),
                Actions.moveTo(mPositonC.x - (mHand.getWidth() / 2f),mPositonC.y - (mHand.getHeight() / 1.5f),1.5f, Interpolation.linear),
                        Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the x over vertex C but sets y to the hand's own height, which
                        // moves it away from the vertex.
                        mHand.setPosition(mPositonC.x - (mHand.getWidth() / 2f),mHand.getHeight());
                    }
                })
        ));
    }

    /**
     * Linear search by id that stops at the first match. An unknown or empty id leaves the vector
     * at (0,0).
     */
    public Vector2 getPossitionEdge(String id){
        Vector2 mTemp = new Vector2();
        for(int i = 0; i< mVerticesLength; i++) {
            LineVertic mElement = mVertices.get(i);
            if (mElement != null && mElement.id.equals(id) ){
                int x = mElement.x;
                int y = mElement.y;
                mTemp.x = x*1.5f+vX0; mTemp.y = y*1.5f+vY0;
                break;
            }
        }
        return mTemp;
    }
    /**
     * Checks every vertex and keeps the last match in list order. It never returns the current
     * vertex, and returns an empty string when nothing is close enough.
     */
    String getPossitionVertical(Vector2 inputVector){
        Vector2 mTemp = new Vector2();

        String temp = "";
        for(int i = 0; i< mVerticesLength; i++) {
            LineVertic mElement = mVertices.get(i);
            if (mElement != null){
                int x = mElement.x;
                int y = mElement.y;
                float X = x*1.5f+vX0;
                float Y = y*1.5f+vY0;
                Vector2 mPosition = new Vector2(X,Y);
                boolean check = checkPixelCollision(inputVector,mPosition);
                if (check == true){
                    // A touch point that lands exactly on a vertex centre does not count as
                    // reaching that vertex.
                    if (!(mPosition.x == inputVector.x && mPosition.y == inputVector.y)){
                        if (!(mElement.id.equals(vCurrentVertical))){temp = mElement.id;}
                    }
                }
            }
        }
        return temp;
    }
    /**
     * The test is a Euclidean distance of 70 units or less, inclusive. An offset of (42,56) is
     * exactly 70 and returns true, while (50,50) is about 70.7 and returns false.
     */
    public boolean checkPixelCollision(Vector2 input, Vector2 mPosition)
    {
        float x = (input.x - mPosition.x);
        float y = (input.y - mPosition.y);

        double distance = Math.sqrt(x * x + y * y);
        if (distance <= 70)
        {
            return true;
        }

        return false;
    }
    /**
     * Plays the win sound and shows the popup at stage size. It saves vStage+1 under
     * vOneStrokeStage only when the played stage matches the stored one. Any exception is
     * swallowed.
     */
    public void checkGameWin()
    {
        try{
            if (MainGame.getInstance().checkSoundOnOff()) {
                sWin.play(MainGame.getInstance().vSoundVolume);
            }
            mCheckGameWin = true;
            OneStrokeTutorialPopup mPopup = new OneStrokeTutorialPopup(mStage.getWidth(),mStage.getHeight(),1,1);
            mStage.addActor(mPopup);
            if(vCurrentStage == vStage) {
                MainGame.getInstance().setLocalStorage("vOneStrokeStage", vStage + 1);
            }
        }
        catch (Exception e)
        {}
    }
    /**
     * Cancelling the timer drops a pending win task, so checkGameWin cannot run after the screen
     * is gone.
     */
    @Override
    public void dispose()
    {
        super.dispose();
        timerHandler.cancel();
        if (mShapeRenderer != null) {
            // Disposed here because every CmLine was given this one shared renderer.
            mShapeRenderer.dispose();
        }
        // Only mBars is cleared here. Other lists are left as they are.
        mBars = null;
    }
    private void resetLevel() {}
    /**
     * Java's % keeps the sign of the dividend, so negative results get 360 added. For example, −30
     * becomes 330 and 725 becomes 5.
     */
    private float normalizeAngle(float angle) {
        angle = angle % 360;
        if (angle < 0) angle += 360;
        return angle;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    private void setUpLevel() {}
}
