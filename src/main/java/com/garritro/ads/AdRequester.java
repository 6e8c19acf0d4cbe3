/*
 * Holds one lazily created IAdRequester for the process, defaulting to AdRequesterImpl;
 * setInstance swaps in another implementation.
 */
package com.garritro.ads;

public class AdRequester
{
    public static IAdRequester getInstance()
    {
        if (_instance == null)
            _instance = new AdRequesterImpl();

        return _instance;
    }

    public static void setInstance(IAdRequester instance)
    {
        _instance = instance;
    }

    private static IAdRequester _instance;
}
