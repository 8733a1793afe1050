// Stand-in for the Tapjoy SDK's TJActionRequest: the request a reward or purchase comes with.
package com.tapjoy;

public interface TJActionRequest {
    String getRequestId();
}
