package com.telrolio.base.http.ex;

/**
 * Description :
 * 无网络
 */
public class NoNetworkException extends RuntimeException {
}
