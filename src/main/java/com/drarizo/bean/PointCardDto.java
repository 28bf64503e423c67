/*
 * Two double totals, Integral and HistoryOfIntegral, that default to 0.0.
 */
package com.drarizo.bean;

public class PointCardDto {
    public double Integral;
    public double HistoryOfIntegral;
}
