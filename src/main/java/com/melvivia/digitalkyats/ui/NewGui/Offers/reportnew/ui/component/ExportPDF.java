/*
 * Declares an empty public class holding no fields or methods.
 */
package com.melvivia.digitalkyats.ui.NewGui.Offers.reportnew.ui.component;

public class ExportPDF  {
}
