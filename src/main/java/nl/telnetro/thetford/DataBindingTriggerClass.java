/*
 * Declares an empty public class, suppressing only the CanBeFinal inspection.
 */
package nl.telnetro.thetford;

@SuppressWarnings({"CanBeFinal"})
public class DataBindingTriggerClass {
}
