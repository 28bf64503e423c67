/*
 * Pairs one Sign with one SignRecords; both start null.
 */
package com.drarizo.bean;

public class SignDto {

    public Sign sign;
    public SignRecords signRecords;
}
