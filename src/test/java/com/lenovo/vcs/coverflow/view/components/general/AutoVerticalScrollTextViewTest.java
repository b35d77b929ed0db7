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

    /** Keeps the lines drawn, their baselines, and the colour of the last. */
    private static class LinesCanvas extends Canvas {
        final List<String> texts = new ArrayList<String>();
        final List<Float> baselines = new ArrayList<Float>();
        int color;

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            baselines.add(y);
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

    @Test
    public void aRedrawShowsTheSameBlackLinesAndAScrollStepStartsOnTheNextRow() {
        AutoVerticalScrollTextView view = view("aaa\nb\ncc");
        LinesCanvas first = draw(view);
        assertEquals(List.of("aaa", "b"), first.texts);
        assertEquals(Color.BLACK, first.color);
        LinesCanvas again = draw(view);
        assertEquals(first.texts, again.texts);
        assertEquals(first.baselines, again.baselines);

        view.moveOneLine();
        assertEquals(List.of("b", "cc"), draw(view).texts);
    }

    @Test
    public void aBlankRowTakesNoneOfTheLines() {
        assertEquals(List.of("a", "b"), draw(view("a\n\nb\nc")).texts);
    }
}
