/** Stand-in for the Facebook SDK's FacebookException (this project's own small replacement, not the real library). */
package com.facebook;

/**
 * Only a no-argument constructor here, unlike the Facebook SDK's message and cause constructors.
 */
public class FacebookException extends RuntimeException {}
