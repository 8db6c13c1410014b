package history;

/**
 * A clean task waiting to run (CleanFragment2 keeps a list of them).
 */
public class CleanRecord {
}
