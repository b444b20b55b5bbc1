/*
 * Failure kind; resolveErrorMessage treats SERVER and UNKNOWN alike and CONNECTION separately.
 */
package bg.belrozo.android.service.base;

public enum NetworkErrorType {
    CONNECTION, SERVER, UNKNOWN
}
