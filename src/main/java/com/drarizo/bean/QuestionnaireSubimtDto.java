/*
 * Submission data: person and questionnaire IDs, a KangGuo amount and the chosen
 * QuestionnaireResult entries.
 */
package com.drarizo.bean;

import java.util.List;

public class QuestionnaireSubimtDto {
    public long MobilePersonID;
    public long QuestionnaireID;
    public double KangGuo;
    public List<QuestionnaireResult> ResultList;
}
