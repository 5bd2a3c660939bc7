package free.lucky.apps.wordsearch.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import free.lucky.apps.wordsearch.activity.WordSearchActivity;
import free.lucky.apps.wordsearch.utils.Constants;
import free.lucky.apps.wordsearch.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The puzzle board: hides the words of Constants.wordList in a Constants.dimension square of
 * letters, lists them under it, and finds a word when the player drags over it in a straight line.
 */
public class WordGridView extends View {
    /**
     * Row and column steps: right, down, down-right, up-right, then the four reverse directions,
     * so words may read backwards.
     */
    static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};
    /** Columns of the word list under the grid; its rows are 0.6 of a cell high. */
    private static final int COLUMNS = 3;
    /**
     * Read once here, so Constants.dimension and wordList must be set before the view is inflated.
     */
    private final int dimension = Constants.dimension;
    /**
     * A 0 marks an empty cell until the constructor fills it.
     */
    final char[][] letters = new char[dimension][dimension];
    /**
     * Only the words that fit are kept; a word with no room is left out of the list and the count.
     */
    final List<String> words = new ArrayList<>();
    private final List<String> foundWords = new ArrayList<>();
    /** Start row, start column, end row and end column of each word found. */
    private final List<int[]> foundLines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    /** The drag in progress, as in foundLines, or null. */
    private int[] selection;
    /**
     * Side of one square cell in pixels, set in onMeasure from the width.
     */
    private float cell;

    public WordGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (String word : Constants.wordList) {
            // Words are placed in list order, so later words must fit around the earlier ones.
            if (place(word))
                words.add(word);
        }
        for (char[] row : letters) {
            for (int c = 0; c < dimension; c++) {
                // Random letters go only into cells that no word uses.
                if (row[c] == 0)
                    row[c] = (char) ('A' + random.nextInt(26));
            }
        }
        // Passes the number of words actually placed, which can be fewer than wordList holds.
        WordSearchActivity.setSize(words.size());
    }

    /** Writes the word from a random start in a random direction where it fits; false if none does. */
    private boolean place(String word) {
        // Every start cell in every direction is a candidate, e.g. 10 x 10 x 8 = 800, tried in
        // random order until one fits.
        List<int[]> lines = new ArrayList<>();
        for (int r = 0; r < dimension; r++) {
            for (int c = 0; c < dimension; c++) {
                for (int[] d : DIRECTIONS)
                    lines.add(new int[]{r, c, d[0], d[1]});
            }
        }
        Collections.shuffle(lines, random);
        for (int[] line : lines) {
            if (fits(word, line)) {
                for (int i = 0; i < word.length(); i++)
                    letters[line[0] + i * line[2]][line[1] + i * line[3]] = word.charAt(i);
                return true;
            }
        }
        // No line fits, e.g. the word is longer than dimension or the grid is too full around it.
        return false;
    }

    /** Whether the word stays inside the grid and crosses other words only on the same letter. */
    private boolean fits(String word, int[] line) {
        for (int i = 0; i < word.length(); i++) {
            int r = line[0] + i * line[2], c = line[1] + i * line[3];
            // A cell already holding a letter can be shared only when the word needs that same
            // letter there.
            if (r < 0 || c < 0 || r >= dimension || c >= dimension
                    || (letters[r][c] != 0 && letters[r][c] != word.charAt(i)))
                return false;
        }
        return true;
    }

    /** The letters from the start of the drag to its end, or null when it is not a straight line. */
    private String selectedText() {
        // Straight means the same row, the same column or a 45-degree diagonal. A single cell
        // gives a one-letter text.
        int dr = selection[2] - selection[0], dc = selection[3] - selection[1];
        if (dr != 0 && dc != 0 && Math.abs(dr) != Math.abs(dc))
            return null;
        StringBuilder text = new StringBuilder();
        // Example: from (2, 1) to (5, 4), dr = dc = 3, so four letters are read.
        for (int i = 0; i <= Math.max(Math.abs(dr), Math.abs(dc)); i++)
            text.append(letters[selection[0] + i * Integer.signum(dr)][selection[1] + i * Integer.signum(dc)]);
        return text.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches off the board are clamped to the nearest edge cell, so a drag past the edge
        // stays on the grid.
        int row = Math.min(dimension - 1, Math.max(0, (int) (event.getY() / cell)));
        int column = Math.min(dimension - 1, Math.max(0, (int) (event.getX() / cell)));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press on the word list below the grid starts no selection, and the events after it
            // are ignored.
            if (event.getY() >= dimension * cell)
                return false;
            selection = new int[]{row, column, row, column};
        } else if (selection == null) {
            return false;
        }
        // Each event moves only the end; the start stays where the press was.
        selection[2] = row;
        selection[3] = column;
        String text = selectedText();
        // Only the release checks for a word. A move only shows the text, which is empty while the
        // drag is not straight.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (text != null)
                find(text);
            selection = null;
        } else {
            WordSearchActivity.enteredText(text == null ? "" : text);
        }
        invalidate();
        return true;
    }

    /** Marks the hidden word that the selected letters spell, either way round, unless it is found already. */
    private void find(String text) {
        // A drag in either direction finds the word.
        String reversed = new StringBuilder(text).reverse().toString();
        for (String word : words) {
            if (!foundWords.contains(word) && (word.equals(text) || word.equals(reversed))) {
                foundWords.add(word);
                // The array is stored as it is. It stays valid because every press makes a new
                // array instead of changing this one.
                foundLines.add(selection);
                // FOUND_COUNT is static and only grows here.
                Constants.FOUND_COUNT++;
                WordSearchActivity.setFound(Constants.FOUND_COUNT);
                signal("key_found");
                // On the last word both signals fire: found first, then completed.
                if (foundWords.size() == words.size())
                    signal("key_game_completed");
                return;
            }
        }
    }

    /** Stores a value that differs from the one before, so that WordSearchActivity's listener is called. */
    private void signal(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        Utils.putLong(getContext(), key, sp.getLong(key, 0) + 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        cell = (float) width / dimension;
        // Rows of the word list, rounded up: 10 words in 3 columns take 4 rows.
        int listRows = (words.size() + COLUMNS - 1) / COLUMNS;
        // Example: width 900 and dimension 10 give cell 90 and height 90 * (10 + 4 * 0.6) = 1116.
        // The height spec is not consulted.
        setMeasuredDimension(width, (int) (cell * (dimension + listRows * 0.6f)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Round caps and a width of 0.8 cell make each line cover its end letters.
        paint.setStrokeWidth(cell * 0.8f);
        for (int[] line : foundLines)
            drawLine(canvas, line, Constants.selectedColor);
        // The drag is drawn only while it is straight.
        if (selection != null && selectedText() != null)
            drawLine(canvas, selection, Color.GRAY);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cell * 0.6f);
        paint.setColor(Color.BLACK);
        for (int r = 0; r < dimension; r++) {
            for (int c = 0; c < dimension; c++)
                canvas.drawText(String.valueOf(letters[r][c]), (c + 0.5f) * cell, (r + 0.7f) * cell, paint);
        }
        paint.setTextSize(cell * 0.4f);
        float columnWidth = (float) getWidth() / COLUMNS;
        for (int i = 0; i < words.size(); i++) {
            boolean found = foundWords.contains(words.get(i));
            paint.setColor(found ? Constants.selectedColor : Color.DKGRAY);
            paint.setStrikeThruText(found);
            // Word i sits in column i % 3 and list row i / 3, e.g. word 4 goes in column 1, row 1.
            canvas.drawText(words.get(i), (i % COLUMNS + 0.5f) * columnWidth,
                    (dimension + (i / COLUMNS + 0.8f) * 0.6f) * cell, paint);
        }
        // Reset so the grid letters of the next frame are not struck through.
        paint.setStrikeThruText(false);
    }

    private void drawLine(Canvas canvas, int[] line, int color) {
        paint.setColor(color);
        // The alpha is set after setColor because setColor replaces the alpha too. 96 of 255 lets
        // the letters show through.
        paint.setAlpha(96);
        // x comes from the column and y from the row, at cell centres.
        canvas.drawLine((line[1] + 0.5f) * cell, (line[0] + 0.5f) * cell,
                (line[3] + 0.5f) * cell, (line[2] + 0.5f) * cell, paint);
    }
}
