package com.renvozo.puff.error;

/**
 * The server already holds a file under the token's key (status 614): the call retries with the
 * next token.
 */
public class FileExistsException extends Exception {
}
