// Working replacement of the maker's oracle.javatools.status.Issue (the real library can't be had):
// a validation message with a severity.
package oracle.javatools.status;

public interface Issue {
    Severity getSeverity();

    String getMessage();
}
