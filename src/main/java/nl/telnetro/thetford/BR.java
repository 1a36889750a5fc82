/*
 * Gives each listed name a fixed integer id: zero for _all, then 1 to 14 for the other names in
 * alphabetical order.
 */
package nl.telnetro.thetford;

public class BR {
  /**
   * Adding a name shifts the ids of every name after it, so refer to these constants, not literal
   * numbers.
   */
  public static final int _all = 0;

  public static final int buttonText = 1;

  public static final int descriptionMessage = 2;

  public static final int headerText = 3;

  public static final int imageIdRes = 4;

  public static final int loading = 5;

  public static final int message = 6;

  public static final int navigationViewModel = 7;

  public static final int onClickListener = 8;

  public static final int onboardingViewModel = 9;

  public static final int poiItem = 10;

  public static final int shareLocation = 11;

  public static final int stepMessage = 12;

  public static final int stepNr = 13;

  public static final int viewModel = 14;
}
