/*
 * Tests the questionnaire flow in Robolectric: one test opens the first questionnaire from the
 * list, picks the first choice of each question, submits, and expects to return to the list; it
 * then reopens the same questionnaire by the ID from the detail screen's Intent and finds the
 * submit control hidden. The other test opens questionnaire "1" directly and submits a
 * multiple-choice answer after one choice was selected and then unselected.
 */
package com.drarizo.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.drarizo.R;
import com.drarizo.module.home.questionnaire.QuestionnaireActivity;
import com.drarizo.module.home.questionnairedetail.QuestionnaireDetailActivity;
import com.drarizo.module.mine.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A questionnaire from the list is answered (the first choice of each question) and submitted; reopened, it takes no more answers. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest extends MineTestSupport {

    @Test
    public void questionnaireIsAnsweredAndSubmitted() throws Exception {
        QuestionnaireActivity list = open(QuestionnaireActivity.class, QuestionnaireActivity::start).get();
        ExpandableListView rows = list.findViewById(R.id.aq_melv_questionnaireList);
        // The first group must have a child, because its first child row is what gets tapped.
        waitFor(() -> rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getGroupCount() > 0
                && rows.getExpandableListAdapter().getChildrenCount(0) > 0);
        ExpandableListAdapter adapter = rows.getExpandableListAdapter();
        // getChildView with a null convertView inflates a new row for the first questionnaire, and
        // clicking it starts the detail screen on the list's shadow.
        click(adapter.getChildView(0, 0, false, null, rows).findViewById(R.id.qi_rl_questionnaire));
        QuestionnaireDetailActivity detail = Robolectric.buildActivity(QuestionnaireDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ViewGroup survey = detail.findViewById(R.id.aqd_ll_survey);
        waitFor(() -> survey.getChildCount() > 0);
        for (int i = 0; i < survey.getChildCount(); i++) {
            // Each question's view holds its choices as its second child, so child 1 is the choice
            // group.
            ViewGroup choices = (ViewGroup) ((ViewGroup) survey.getChildAt(i)).getChildAt(1);
            click(choices.getChildAt(0));
            // The first choice must read as checked after the click, for both single and multiple
            // questions.
            assertTrue(((CompoundButton) choices.getChildAt(0)).isChecked());
        }
        click(detail.findViewById(R.id.aqd_tv_submit));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(QuestionnaireActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        QuestionnaireDetailActivity again = open(QuestionnaireDetailActivity.class,
                opener -> QuestionnaireDetailActivity.start(opener, detail.getIntent().getStringExtra(QuestionnaireDetailActivity.EXTRA_QUESTIONNAIRE_ID))).get();
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.aqd_ll_survey)).getChildCount() > 0);
        // The answered questionnaire hides its submit control.
        assertEquals(View.GONE, again.findViewById(R.id.aqd_tv_submit).getVisibility());
    }

    @Test
    public void aMultipleChoiceQuestionWithOneOfTwoChoicesTakenBackIsSubmitted() throws Exception {
        QuestionnaireDetailActivity detail = open(QuestionnaireDetailActivity.class, opener -> QuestionnaireDetailActivity.start(opener, "1")).get();
        ViewGroup survey = detail.findViewById(R.id.aqd_ll_survey);
        // At least two questions are needed, because the second is treated as multiple choice.
        waitFor(() -> survey.getChildCount() > 1);
        click(((ViewGroup) ((ViewGroup) survey.getChildAt(0)).getChildAt(1)).getChildAt(0));
        ViewGroup multiple = (ViewGroup) ((ViewGroup) survey.getChildAt(1)).getChildAt(1);
        click(multiple.getChildAt(0));
        click(multiple.getChildAt(1));
        // A second click on choice 1 unselects it, leaving only choice 0 picked; submitting must
        // still return to the list.
        click(multiple.getChildAt(1));
        click(detail.findViewById(R.id.aqd_tv_submit));
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(QuestionnaireActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
