/*
 * Renders touch-driven lightning. While a finger is down, eight bolts run from four fixed corner
 * points and four random edge points to the touch point, plus four bolts framing the screen when
 * bordersEffect is on. The touch listener moves a shared touch point and, when enabled, starts
 * looping vibration and sound on down and stops them on up. A 30 ms handler tick keeps
 * invalidating, so onDraw rebuilds every bolt each frame. Each Lightning scatters random nodes
 * along its straight segment, then pushes them sideways by a bounded random walk. updateSettings
 * loads preferences and must precede updatePaints.
 */
package com.obroro.glass.prank.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.obroro.glass.prank.Electric_screen;
import com.obroro.glass.prank.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DrawView extends View {

    /**
     * Glow color name. It stays null until updateSettings runs, and updatePaints calls equals on
     * it.
     */
    public String color;
    /**
     * vibration, bordersEffect and sound start false and are set from preferences only in
     * updateSettings.
     */
    public boolean vibration;
    public boolean bordersEffect;
    public boolean sound;

    private boolean LOG = true;
    private String TAG = this.getClass().getName().substring(32);

    /**
     * Cast from the constructor's Context. It supplies soundPool, touchSound, statusBarHeight and
     * the destroyed check that stops the refresh loop.
     */
    private Electric_screen context;
    /**
     * Two white core strokes, a hairline and a 3 px line. Each bolt picks one at random every
     * frame, so the core width flickers.
     */
    private Paint[] paint = new Paint[2];
    private Paint redPaint = new Paint();
    private Paint dotPaint = new Paint();
    private Paint glowPaint = new Paint();
    private Paint glowPaint1 = new Paint();
    private Vibrator vibrator;
    /**
     * touching gates onDraw. touchPoint is the single Point object every finger bolt ends at, and
     * the touch listener mutates it in place.
     */
    private boolean touching;
    private Point touchPoint = new Point();
    /**
     * Id returned by SoundPool.play on ACTION_DOWN, kept so ACTION_UP can stop that exact looping
     * stream.
     */
    private int streamId;
    private final int SCREEN_REFRESH_TIME = 30;
    /**
     * Shared by every Lightning. It sizes each bolt's node arrays when the bolt is built, and each
     * refresh resets and shrinks it. Each draw therefore uses the count that its own refresh has
     * just computed.
     */
    private int nodeCount = 40;
    /**
     * Four bolts framing the screen, drawn only when bordersEffect is on.
     */
    private Lightning borderLightnings[] = new Lightning[4];
    /**
     * Slots 4 to 7 are moved by refreshCorners to random spots on the left, top, right and bottom
     * edges, in that order.
     */
    private Point corners[] = new Point[8];
    /**
     * One bolt per corner slot, each aimed at touchPoint.
     */
    private Lightning lightnings[] = new Lightning[8];


    /**
     * Cancels any vibration started on ACTION_DOWN. vibrator is set in initPaints during
     * construction.
     */
    public void stopVibrate() {
        vibrator.cancel();
    }

    /**
     * One bolt between two endpoint Points held by reference, so moving those Points moves the
     * bolt. nodes holds random points on the straight segment and nodes1 holds the same points
     * pushed sideways. Both are rebuilt on every draw.
     */
    public class Lightning {
        private final int INITIAL_NODE_COUNT = 20;
        /**
         * Caps on the sideways shift in pixels, one for the middle half of a bolt and one for its
         * outer quarters. Border bolts use the smaller center cap.
         */
        private final int INITIAL_SHIFT_MAX_EDGES = 20;
        private final int INITIAL_SHIFT_MAX_CENTER = 300;
        private final int BORDER_SHIFT_MAX_EDGES = 20;
        private final int BORDER_SHIFT_MAX_CENTER = 100;
        private final int SHIFT_MIN = 0;
        /**
         * tan(PI/4) is 1, so between neighbouring nodes the shift changes by at most their
         * distance apart. This keeps the zigzag slope within 45 degrees.
         */
        private final double ANGLE = Math.PI/4;

        /**
         * Zero lets interior nodes fall anywhere on the span, right up to the endpoints.
         */
        private final double DIST_FROM_EDGES_COEF = 0;

        Point lightningEdges[];

        int shiftMaxCenter;
        int shiftMaxEdges;
        Path path;
        /**
         * Field initializers run before the constructor body, so these arrays take nodeCount's
         * value at that moment. The first Lightning built gets 40 slots and later ones get 20.
         * refresh never lets nodeCount exceed 20, so both sizes suffice.
         */
        Point[] nodes = new Point[nodeCount];
        Point[] nodes1 = new Point[nodeCount];

        /**
         * true pushes nodes along the cos and sin of the normal angle, and false pushes them the
         * opposite way.
         */
        boolean bendingSide = true;
        boolean isBorder = false;

        /**
         * nodeCount belongs to DrawView, so each new Lightning resets it for every bolt. A bolt
         * takes the finger limits until initLightnings marks it a border.
         */
        private Lightning(Point from, Point to) {
            lightningEdges = new Point[2];
            path = new Path();
            if (LOG) Log.e(TAG, "Lightning");
            if (from.x == to.x && LOG) Log.e(TAG, "Points should not has equal x");
            lightningEdges[0] = from;
            lightningEdges[1] = to;
            nodeCount = INITIAL_NODE_COUNT;
            shiftMaxCenter = INITIAL_SHIFT_MAX_CENTER;
            shiftMaxEdges = INITIAL_SHIFT_MAX_EDGES;
        }

        /**
         * Regenerates the bolt, then strokes the same path three times: the widest blurred glow,
         * then the narrower glow, then a white core on top. rewind empties the path for the next
         * frame while keeping its storage.
         */
        public void draw(Canvas canvas) {
            refresh();
            path.moveTo(nodes1[0].x, nodes1[0].y);
            for (int i = 0; i < nodeCount; i++) {
                path.lineTo(nodes1[i].x, nodes1[i].y);
            }
            canvas.drawPath(path, glowPaint);
            canvas.drawPath(path, glowPaint1);
            canvas.drawPath(path, paint[(int) (Math.random() * 2)]);
            path.rewind();
        }

        /**
         * Stores references, not copies. Because onDraw passes touchPoint, later finger moves
         * reach the bolt without another call.
         */
        public void setEdges(Point from, Point to) {
            lightningEdges[0] = from;
            lightningEdges[1] = to;
        }

        /**
         * Resets nodeCount to 20 and moves the random edge points, then builds nodes along the
         * axis with the usable span. An x run under 5 px is treated as near-vertical and
         * parametrized by y, which keeps setNodesCoordinatesFromX from dividing by zero. Every
         * bolt's refresh moves slots 4 to 7, so those points shift before each bolt is built
         * within one frame.
         */
        private void refresh() {
            nodeCount = INITIAL_NODE_COUNT;
            refreshCorners();
            if ((Math.abs(lightningEdges[0].x - lightningEdges[1].x)) < 5) {
                setNodesCoordinatesFromY(createRandomYs(lightningEdges[0], lightningEdges[1]), lightningEdges[0], lightningEdges[1]);
                setShiftedNodesCoordinates(lightningEdges[0], lightningEdges[1]);
            } else {
                setNodesCoordinatesFromX(createRandomXs(lightningEdges[0], lightningEdges[1]), lightningEdges[0], lightningEdges[1]);
                setShiftedNodesCoordinates(lightningEdges[0], lightningEdges[1]);
            }
        }

        /**
         * Goes through a HashSet, which drops repeats but loses order, so callers sort the result
         * afterwards.
         */
        private ArrayList<Integer> removeDuplicates(ArrayList<Integer> arrayList) {
            ArrayList<Integer> newList = new ArrayList<Integer>();
            Set<Integer> set = new HashSet<>();
            set.clear();
            set.addAll(arrayList);
            newList.addAll(set);
            return newList;
        }

        /**
         * Returns sorted distinct x values from the smaller end to the larger: both ends plus
         * nodeCount-2 random values in [min, max). Duplicates shrink the list and nodeCount with
         * it. For example, a 5 px span allows at most 6 distinct values, so nodeCount drops from
         * 20 to 6 or fewer.
         */
        private ArrayList<Integer> createRandomXs(Point from, Point to) {
            int length = Math.abs(from.x - to.x);
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            arrayList.add(Math.min(from.x, to.x));
            for (int i = 1; i < (nodeCount - 1); i++) {
                arrayList.add((int) (arrayList.get(0) + DIST_FROM_EDGES_COEF * length + Math.random() * length * (1 - 2 * DIST_FROM_EDGES_COEF)));
            }
            arrayList.add(Math.max(from.x, to.x));
            arrayList = removeDuplicates(arrayList);
            Collections.sort(arrayList);
            nodeCount = arrayList.size();
            return arrayList;
        }

        /**
         * Same as createRandomXs on the y axis. For example, a 3 px span leaves at most 4 values,
         * and nodeCount follows.
         */
        private ArrayList<Integer> createRandomYs(Point from, Point to) {
            int length = Math.abs(from.y - to.y);
            ArrayList<Integer> arrayList = new ArrayList<Integer>();
            arrayList.add(Math.min(from.y, to.y));
            for (int i = 1; i < (nodeCount - 1); i++) {
                arrayList.add((int) (arrayList.get(0) + DIST_FROM_EDGES_COEF * length + Math.random() * length * (1 - 2 * DIST_FROM_EDGES_COEF)));
            }
            arrayList.add(Math.max(from.y, to.y));
            arrayList = removeDuplicates(arrayList);
            Collections.sort(arrayList);
            nodeCount = arrayList.size();
            return arrayList;
        }

        /**
         * Interpolates y for each x with integer math, truncating toward zero. For example, from
         * (0,0) to (10,5), x = 3 gives y = 5*3/10 = 1. refresh only calls this when the x span is
         * at least 5, so the divisor is nonzero.
         */
        private void setNodesCoordinatesFromX(ArrayList<Integer> xCoordinates, Point from, Point to) {

            for (int i = 0; i < nodeCount; i++) {
                nodes[i] = new Point();
                nodes[i].x = xCoordinates.get(i);
                nodes[i].y = from.y + (to.y - from.y) * (nodes[i].x - from.x) / (to.x - from.x);
            }
        }

        /**
         * Mirror of setNodesCoordinatesFromX, solving x from y along the segment.
         */
        private void setNodesCoordinatesFromY(ArrayList<Integer> yCoordinates, Point from, Point to) {
            for (int i = 0; i < nodeCount; i++) {
                nodes[i] = new Point();
                nodes[i].y = yCoordinates.get(i);
                nodes[i].x = from.x + (to.x - from.x) * (nodes[i].y - from.y) / (to.y - from.y);
                if (LOG) Log.e(TAG, "nodes - [" + nodes[i].x + ", " + nodes[i].y + "]");
            }
        }

        /**
         * Endpoints stay unshifted, and each interior shift is a random walk from the previous
         * one. Between the first and last quarter it is capped by shiftMaxCenter, and outside that
         * by shiftMaxEdges. With 20 nodes, indices 6 to 14 count as center.
         */
        private void setShiftedNodesCoordinates(Point from, Point to) {
            double shift = 0;
            // atan gives the slope angle, and adding PI/2 turns it to the normal. The division is
            // done in double, so a zero x span gives an infinite slope and an angle of 0 or PI
            // instead of an exception.
            double angle = Math.atan((double) (to.y - from.y) / (to.x - from.x)) + Math.PI / 2;

            for (int i = 0; i < nodeCount; i++) {
                if (i == 0 || i == (nodeCount - 1)) {
                    shift = 0;
                } else {
                    if (i > (nodeCount / 4) && i < (nodeCount * 3 / 4)) {
                        shift = shiftCurrent(shift, dist(nodes[i], nodes[i - 1]), true);
                    } else {
                        shift = shiftCurrent(shift, dist(nodes[i], nodes[i - 1]), false);
                    }
                }

                nodes1[i] = new Point();
                // An angle of 0 or PI means a vertical segment, so the shift goes along x only.
                if (angle % (Math.PI) == 0) {
                    nodes1[i].x = (int) (nodes[i].x + (bendingSide ? 1 : -1) * shift);
                    nodes1[i].y = nodes[i].y;
                } else if (angle % (Math.PI / 2) == 0) {
                    nodes1[i].x = nodes[i].x;
                    nodes1[i].y = (int) (nodes[i].y + (bendingSide ? 1 : -1) * shift);
                } else {
                    // General case: the shift is split into x and y with cos and sin of the
                    // normal. Each part is truncated to int before the sign is applied.
                    nodes1[i].x = nodes[i].x + (bendingSide ? 1 : -1) * (int) (shift * Math.cos(angle));
                    nodes1[i].y = nodes[i].y + (bendingSide ? 1 : -1) * (int) (shift * Math.sin(angle));
                }
            }
        }

        /**
         * Picks the next shift uniformly from current ± deltaL, clamped to [0, cap]. For example,
         * current 10, deltaL 15 and edge cap 20 turn -5..25 into 0..20. Leaving the center with
         * shift 250 and deltaL 15, the low bound 235 exceeds the cap 20, so the result lands
         * between 20 and 235 and eases back instead of snapping.
         */
        private double shiftCurrent(double currentShift, double deltaL, boolean isCenter) {
            if (LOG) Log.e(TAG, "shiftCurrent - " + currentShift + ", " + deltaL);
            double deltaShiftMin = currentShift - (deltaL * Math.tan(ANGLE));
            double deltaShiftMax = currentShift + (deltaL * Math.tan(ANGLE));
            double edgeShiftMin;
            double edgeShiftMax;
            if (isCenter) {
                edgeShiftMin = Math.max(deltaShiftMin, SHIFT_MIN);
                edgeShiftMax = Math.min(deltaShiftMax, shiftMaxCenter);
            } else {
                edgeShiftMin = Math.max(deltaShiftMin, SHIFT_MIN);
                edgeShiftMax = Math.min(deltaShiftMax, shiftMaxEdges);
            }
            if (LOG) Log.e(TAG, "edges - " + edgeShiftMin + ", " + edgeShiftMax);
            return edgeShiftMin + (Math.random() * (edgeShiftMax - edgeShiftMin));
        }

        private double dist(Point point1, Point point2) {
            return Math.sqrt(Math.pow((point1.x - point2.x), 2) + Math.pow((point1.y - point2.y), 2));
        }

        private int randomSign() {
            return Math.random() > 0.5 ? -1 : 1;
        }

        /**
         * Moves each random slot along its edge by changing the Point in place, so the bolts
         * holding these objects see the new spots.
         */
        private void refreshCorners() {
            corners[4].x = 0;
            corners[4].y = randomYPosition();
            corners[5].x = randomXPosition();
            corners[5].y = 0;
            corners[6].x = Config.screenWidth;
            corners[6].y = randomYPosition();
            corners[7].x = randomXPosition();
            corners[7].y = Config.screenHeight;
        }

        /**
         * Draws a y in [0, screenHeight) and retries while it equals the touch point's y, so an
         * edge point never shares the finger's row.
         */
        private int randomYPosition() {
            int y;
            do {
                y = (int) (Math.random() * Config.screenHeight);
            } while (touchPoint.y == y);
            return y;
        }

        /**
         * Same retry on x, keeping the point off the finger's column.
         */
        private int randomXPosition() {
            int x;
            do {
                x = (int) (Math.random() * Config.screenWidth);
            } while (touchPoint.x == x);
            return x;
        }
    }

    /**
     * Order matters here: corners must exist before initLightnings hands them to the bolts, and
     * initPaints fetches the vibrator the touch listener uses. A context that is not an
     * Electric_screen makes the cast throw ClassCastException.
     */
    public DrawView(Context context) {
        super(context);
        this.context = (Electric_screen) context;
        initCorners();
        initPaints();
        initLightnings();
        // Vibrator pattern for older APIs: wait 0 ms, vibrate 10 ms, pause 100 ms. Repeat index 1
        // loops the 10/100 ms pulse until cancel.
        final long[] pattern = {0, 10, 100};
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (LOG) Log.e(TAG, "onTouch - " + event.getAction());
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        // touchPoint is mutated rather than replaced, since every finger bolt
                        // holds this object as its end.
                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();
                        if (vibration) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // A 50-second one-shot acts as continuous vibration. ACTION_UP
                                // or ACTION_CANCEL cancels it.
                                vibrator.vibrate(VibrationEffect.createOneShot(50000,
                                        VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                vibrator.vibrate(pattern, 1);
                            }
                        }
                        if (sound) {
                            // loop = -1 repeats the sound until ACTION_UP or ACTION_CANCEL stops
                            // this streamId.
                            streamId = DrawView.this.context.soundPool.play(DrawView.this.context.touchSound, 1, 1, 0, -1, 1);
                            if (LOG) Log.e(TAG, "play, streamId - " + streamId);
                        }
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();
                        // Redraws at once instead of waiting for the next 30 ms tick.
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // With touching false, onDraw draws nothing, so the bolts vanish on the
                        // next frame.
                        touching = false;
                        if (vibration) vibrator.cancel();
                        if (sound) {
                            if (LOG) Log.e(TAG, "stop, streamId - " + streamId);
                            DrawView.this.context.soundPool.stop(streamId);
                        }
                        invalidate();
                        break;
                }
                // Returning true consumes the gesture, so MOVE and UP events keep arriving after
                // DOWN.
                return true;
            }
        });
        // Self-reposting Handler that invalidates every 30 ms until the activity is destroyed.
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                final Runnable runable = new Runnable() {
                    @Override
                    public void run() {
                        invalidate();
                        if (!DrawView.this.context.isDestroyed()) handler.postDelayed(this, SCREEN_REFRESH_TIME);
                    }
                };
                handler.postDelayed(runable, SCREEN_REFRESH_TIME);
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (touching) {
                for (int i = 0; i < (corners.length); i++) {
                    lightnings[i].setEdges(corners[i], touchPoint);
                    lightnings[i].draw(canvas);
                }
                if (bordersEffect) {
                    for (Lightning border : borderLightnings) {
                        border.draw(canvas);
                    }
                }
            }
        } catch (Exception d) {
        }
    }

    private void initCorners() {
        if (LOG) Log.e(TAG, "initCorners");
        // Entries 4..7 are re-randomized on each refresh; 0..3 are the screen corners
        for (int i = 0; i < 2; i++) {
            // Bottom points sit statusBarHeight above screenHeight. Slots 0 and 2 sit one pixel
            // outside the screen, so the vertical border runs have an x span of 1, not 0.
            corners[i * 4] = new Point(-1, -1);
            corners[i * 4 + 1] = new Point(Config.screenWidth, 0);
            corners[i * 4 + 2] = new Point(Config.screenWidth + 1, Config.screenHeight - context.statusBarHeight);
            corners[i * 4 + 3] = new Point(0, Config.screenHeight - context.statusBarHeight);
        }
    }

    /**
     * Sets up the white cores and two blurred glow strokes of 30 px and 10 px sharing one
     * translucent tint. Rounded joins and CornerPathEffect soften the zigzag corners.
     */
    private void initPaints() {
        if (LOG) Log.e(TAG, "initPaints");
        for (int i = 0; i < 2; i++) {
            paint[i] = new Paint();
            paint[i].setColor(Color.WHITE);
            paint[i].setStyle(Paint.Style.STROKE);
        }
        paint[1].setStrokeWidth(3);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        redPaint.setColor(Color.RED);

        dotPaint.setStrokeWidth(10);
        dotPaint.setColor(Color.RED);

        // Alpha 119 of 255 keeps the glow roughly half transparent. updatePaints later replaces
        // the tint from the color preference.
        glowPaint.setColor(Color.argb(119, 166, 227, 255));
        glowPaint.setStrokeWidth(30);
        glowPaint.setDither(true);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeJoin(Paint.Join.ROUND);
        glowPaint.setStrokeCap(Paint.Cap.ROUND);
        glowPaint.setPathEffect(new CornerPathEffect(25));
        glowPaint.setMaskFilter(new BlurMaskFilter(30, BlurMaskFilter.Blur.NORMAL));
        glowPaint1.setColor(Color.argb(119, 166, 227, 255));
        glowPaint1.setStrokeWidth(10);
        glowPaint1.setDither(true);
        glowPaint1.setStyle(Paint.Style.STROKE);
        glowPaint1.setStrokeJoin(Paint.Join.ROUND);
        glowPaint1.setStrokeCap(Paint.Cap.ROUND);
        glowPaint1.setPathEffect(new CornerPathEffect(25));
        glowPaint1.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Reads four settings from the app's private preference file, defaulting to blue with
     * vibration, border and sound on, then reapplies the paints. The flags take effect on the next
     * frame or touch.
     */
    public void updateSettings() {
        Log.e(TAG, "updateSettings");
        SharedPreferences preferences =
                context.getSharedPreferences(context.getString(R.string.app_pref_name),
                        Context.MODE_PRIVATE);
        color = preferences.getString(context.getString(R.string.preference_color), "blue");
        vibration = preferences.getBoolean(context.getString(R.string.preference_vibration), true);
        bordersEffect = preferences.getBoolean(context.getString(R.string.preference_borders_effect), true);
        sound = preferences.getBoolean(context.getString(R.string.preference_sound), true);
        updatePaints();
    }

    /**
     * Maps the color name to a translucent tint shared by both glow paints. Any name other than
     * red, green, blue or orange keeps the blue tint.
     */
    public void updatePaints() {
        if (LOG) Log.e(TAG, "updatePaints");
        int glowColor = Color.argb(119, 166, 227, 255);
        Log.e(TAG, "color - " + color);
        if (color.equals("red")) glowColor = Color.argb(119, 255, 111, 111);
        else if (color.equals("green")) glowColor = Color.argb(119, 172, 255, 166);
        else if (color.equals("blue")) glowColor = Color.argb(119, 166, 227, 255);
        else if (color.equals("orange")) glowColor = Color.argb(119, 255, 144, 37);
        paint[0].setColor(Color.WHITE);
        paint[1].setColor(Color.WHITE);
        glowPaint.setColor(glowColor);
        glowPaint1.setColor(glowColor);
    }

    /**
     * Finger bolts start aimed at (100,100) until onDraw calls setEdges with touchPoint, which
     * happens before their first draw. Border bolts share corners 0 to 3 by reference and run
     * clockwise. With bendingSide false on the bottom and left bolts, all four bow into the
     * screen. Their caps are set after construction because each constructor resets them.
     */
    private void initLightnings() {
        if (LOG) Log.e(TAG, "initLightnings");
        for (int i = 0; i < corners.length; i++) {
            lightnings[i] = new Lightning(corners[i], new Point(100,100));
        }
        borderLightnings[0] = new Lightning(corners[0], corners[1]);
        borderLightnings[1] = new Lightning(corners[1], corners[2]);
        borderLightnings[2] = new Lightning(corners[2], corners[3]);
        borderLightnings[3] = new Lightning(corners[3], corners[0]);
        borderLightnings[2].bendingSide = false;
        borderLightnings[3].bendingSide = false;
        for (Lightning lightning : borderLightnings) {
            lightning.isBorder = true;
            lightning.shiftMaxCenter = lightning.BORDER_SHIFT_MAX_CENTER;
            lightning.shiftMaxEdges = lightning.BORDER_SHIFT_MAX_EDGES;
        }
    }
}
