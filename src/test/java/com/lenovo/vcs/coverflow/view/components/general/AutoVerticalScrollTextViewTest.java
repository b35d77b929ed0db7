package com.lenovo.vcs.coverflow.view.components.general;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scrolling text as it draws its rows of at most two lines, each short enough to fit. */
@RunWith(RobolectricTestRunner.class)
public class AutoVerticalScrollTextViewTest {

    /** Keeps the lines drawn, each with its baseline, and the colour of the last. */
    private static class LinesCanvas extends Canvas {
        final List<String> lines = new ArrayList<String>();
        int color;

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            lines.add(text + "@" + y);
            color = paint.getColor();
        }
    }

    private static AutoVerticalScrollTextView view(String content) {
        AttributeSet twoLines = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2").build();
        AutoVerticalScrollTextView view = new AutoVerticalScrollTextView(RuntimeEnvironment.getApplication(), twoLines);
        view.setContent(content);
        return view;
    }

    private static LinesCanvas draw(AutoVerticalScrollTextView view) {
        LinesCanvas canvas = new LinesCanvas();
        view.onDraw(canvas);
        return canvas;
    }

    private static List<String> texts(LinesCanvas canvas) {
        List<String> texts = new ArrayList<String>();
        for (String line : canvas.lines) {
            texts.add(line.substring(0, line.indexOf('@')));
        }
        return texts;
    }

    @Test
    public void aRedrawShowsTheSameBlackLinesAndAScrollStepStartsOnTheNextRow() {
        AutoVerticalScrollTextView view = view("aaa\nb\ncc");
        LinesCanvas first = draw(view);
        assertEquals(List.of("aaa", "b"), texts(first));
        assertEquals(Color.BLACK, first.color);
        assertEquals(first.lines, draw(view).lines);

        view.moveOneLine();
        assertEquals(List.of("b", "cc"), texts(draw(view)));
    }

    @Test
    public void aBlankRowTakesNoneOfTheLines() {
        assertEquals(List.of("a", "b"), texts(draw(view("a\n\nb\nc"))));
    }
}
