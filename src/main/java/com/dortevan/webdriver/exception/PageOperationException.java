package com.dortevan.webdriver.exception;

/**
 * An exception that is thrown during PageObject operations
 */
public class PageOperationException extends RuntimeException {

    /**
     * Unchecked, so page object methods can throw it without declaring it.
     */
    public PageOperationException(String msg) {
        super(msg);
    }
}
