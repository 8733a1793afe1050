// Stand-in for the in-app billing helper's Purchase (see IabHelper): the helper answers unpaid, so
// no purchase is ever made; these are the members the app reads of one.
package com.a.a.a.a;

public abstract class Purchase {

    public abstract String getSku();

    public abstract String getToken();

    public abstract String getOriginalJson();

    public abstract String getSignature();
}
