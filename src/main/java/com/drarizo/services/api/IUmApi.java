package com.drarizo.services.api;

import java.util.HashMap;

import o.s.a_2;
import o.s.j_2;
import o.s.o_2;
import o.s.x;

import p.h_2;

public interface IUmApi {
    /**
     * Takes a body object and returns a bare String.
     */
    @o_2
    h_2<String> send(@x String url, @j_2 HashMap<String, String> headers, @a_2 Object body);

}
