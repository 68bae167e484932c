package com.melvivia.digitalkyats.model;

/**
 * One step of UssdDetail.UssdSteps.
 */
public class UssdStep {
}
