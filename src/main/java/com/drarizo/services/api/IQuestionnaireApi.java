package com.drarizo.services.api;

import com.drarizo.bean.QuestionnaireDetailDto;
import com.drarizo.bean.QuestionnaireDto;

import java.util.HashMap;

import o.s.a_2;
import o.s.f_2;
import o.s.j_2;
import o.s.o_2;
import o.s.u;
import o.s.x;

import p.h_2;

public interface IQuestionnaireApi {
    @f_2
    h_2<QuestionnaireDto[]> getQuestionnaireDto(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    @f_2
    h_2<QuestionnaireDetailDto> getQuestionnaireDetailDto(@x String url, @j_2 HashMap<String, String> headers, @u HashMap<String, String> params);

    /**
     * Answers go in a body object; the reply is a bare String.
     */
    @o_2
    h_2<String> submitQuestionnaire(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);
}
