/*
 * Drives the knowledge quiz from the type grid through each question to the result card, then
 * checks the right and wrong marks and the countdown when no choice is made. Questions are
 * rendered into a layout, and the test reaches a question's choices as the second child of its
 * first child. The countdown test pauses the Choreographer and advances the main looper's clock by
 * set amounts, so timed steps run at known virtual times.
 */
package com.drarizo.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarizo.R;
import com.drarizo.module.knowledge.KnowledgeActivity2;
import com.drarizo.module.knowledge.KnowledgeResultActivity;
import com.drarizo.module.knowledge.KnowledgeTypeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The knowledge quiz: a type's questions answered one by one, submitted, and the result card. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends CloudTestSupport {

    @Test
    public void typeQuestionsAreAnsweredSubmittedAndScored() throws Exception {
        KnowledgeTypeListActivity types = open(KnowledgeTypeListActivity.class, KnowledgeTypeListActivity::start).get();
        GridView grid = view(types, R.id.aktl_mgv_knowledgetype);
        // The grid lists two types.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The first type's cell is clicked as the adapter built it.
        grid.getAdapter().getView(0, null, grid).performClick();
        KnowledgeActivity2 quiz = Robolectric.buildActivity(KnowledgeActivity2.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        ViewGroup questions = view(quiz, R.id.akd_ll_knowledge);
        Button next = view(quiz, R.id.akd_btn_next);
        // Choice 0 answers the first question and choice 1 the second, which the result then
        // scores as one right and one wrong.
        for (int answer : new int[] {0, 1}) {
            waitFor(() -> questions.getChildCount() > 0);
            ViewGroup choices = (ViewGroup) ((ViewGroup) questions.getChildAt(0)).getChildAt(1);
            choices.getChildAt(answer).performClick();
            // The first click on next grades the answer and the second moves on, as the mark test
            // shows.
            click(next);
            click(next);
        }
        // Peeking leaves the intent in place for getNextStartedActivity.
        waitFor(() -> shadowOf(quiz).peekNextStartedActivity() != null);
        KnowledgeResultActivity result = Robolectric.buildActivity(KnowledgeResultActivity.class,
                shadowOf(quiz).getNextStartedActivity()).setup().get();
        TextView right = view(result, R.id.akr_tv_resultcount);
        waitFor(() -> right.getText().toString().contains("1"));
        assertEquals(true, ((TextView) view(result, R.id.akr_tv_errorcount)).getText().toString().contains("1"));
        // one of two right: the score out of 100
        assertEquals("50", ((TextView) view(result, R.id.akr_tv_number)).getText().toString());
    }

    @Test
    public void aRightAnswerGetsTheRightMarkAndAWrongOneTheWrongMark() throws Exception {
        KnowledgeActivity2 quiz = open(KnowledgeActivity2.class, screen -> KnowledgeActivity2.start(screen, 1)).get();
        ViewGroup questions = view(quiz, R.id.akd_ll_knowledge);
        // Each triple is the choice index, the question's mark image and the drawable it should
        // show.
        int[][] answers = {{0, R.id.akd_iv_error1, R.mipmap.knowledge_card_ic_right}, {1, R.id.akd_iv_error2, R.mipmap.knowledge_card_ic_wrong}};
        for (int[] answer : answers) {
            waitFor(() -> questions.getChildCount() > 0);
            ((ViewGroup) ((ViewGroup) questions.getChildAt(0)).getChildAt(1)).getChildAt(answer[0]).performClick();
            click(view(quiz, R.id.akd_btn_next));
            // The mark shows after the first next, before the quiz moves on.
            assertEquals(answer[2], shadowOf(((ImageView) view(quiz, answer[1])).getDrawable()).getCreatedFromResId());
            click(view(quiz, R.id.akd_btn_next));
        }
    }

    @Test
    public void aSubmitWithNoChoiceLeavesTheCountdownToGradeTheQuestion() throws Exception {
        KnowledgeActivity2 quiz = open(KnowledgeActivity2.class, screen -> KnowledgeActivity2.start(screen, 1)).get();
        ViewGroup questions = view(quiz, R.id.akd_ll_knowledge);
        waitFor(() -> questions.getChildCount() > 0);
        // the question's picture stays 1.5 s, then the 15 s countdown runs, a frame at a time
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        click(view(quiz, R.id.akd_btn_next));
        // Sixteen seconds runs past the 15 s countdown, which grades the question with nothing
        // chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals("未选择", ((TextView) view(quiz, R.id.akd_tv_youranswer)).getText().toString());
        // The next button then offers the next question.
        assertEquals(quiz.getString(R.string.next_topic), ((Button) view(quiz, R.id.akd_btn_next)).getText().toString());
    }
}
