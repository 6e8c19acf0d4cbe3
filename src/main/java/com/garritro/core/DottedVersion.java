/*
 * Holds a four-part numeric version (major, minor, patch, build), with missing parts set to 0,
 * built either from integers or by splitting a dotted string. Versions are compared part by part
 * from major to build: isNewerThan decides at the first unequal part, isSame needs all four equal,
 * and isNewerOrEqualToThan combines the two. The string overloads parse their argument through the
 * same constructor, so the same format rules apply. One display form trims trailing zero parts,
 * and the other prints a fixed number of parts.
 */
package com.garritro.core;

import java.util.ArrayList;
import java.util.Arrays;

public class DottedVersion {
    private int mMajorVersion = 0;
    private int mMinorVersion = 0;
    private int mPatchVersion = 0;
    private int mBuildVersion = 0;

    /**
     * Splits on literal dots and reads at most the first four parts; extra parts are ignored and
     * absent ones stay 0. Each part goes through Integer.valueOf, so an empty or non-numeric part,
     * as in "1..2" or "1.2b", throws NumberFormatException, and a null argument throws on split.
     * Example: "3.10" gives major 3, minor 10, patch 0 and build 0.
     */
    public DottedVersion(String inDottedVersion)
    {
        ArrayList<String> parts = new ArrayList<String>(Arrays.asList(inDottedVersion.split("\\.")));

        if (parts.size() >= 1)
            mMajorVersion = Integer.valueOf(parts.get(0));

        if (parts.size() >= 2)
            mMinorVersion = Integer.valueOf(parts.get(1));

        if (parts.size() >= 3)
            mPatchVersion = Integer.valueOf(parts.get(2));

        if (parts.size() >= 4)
            mBuildVersion = Integer.valueOf(parts.get(3));
    }

    public DottedVersion(int inMajorVersion)
    {
        mMajorVersion = inMajorVersion;
    }

    public DottedVersion(int inMajorVersion, int inMinorVersion)
    {
        mMajorVersion = inMajorVersion;
        mMinorVersion = inMinorVersion;
    }

    public DottedVersion(int inMajorVersion, int inMinorVersion, int inPatchVersion)
    {
        mMajorVersion = inMajorVersion;
        mMinorVersion = inMinorVersion;
        mPatchVersion = inPatchVersion;
    }

    public DottedVersion(int inMajorVersion, int inMinorVersion, int inPatchVersion, int inBuildVersion)
    {
        mMajorVersion = inMajorVersion;
        mMinorVersion = inMinorVersion;
        mPatchVersion = inPatchVersion;
        mBuildVersion = inBuildVersion;
    }

    public int getMajorVersion()
    {
        return mMajorVersion;
    }

    public int getMinorVersion()
    {
        return mMinorVersion;
    }

    public int getPatchVersion()
    {
        return mPatchVersion;
    }

    public int getBuildVersion()
    {
        return mBuildVersion;
    }

    public boolean isNewerThan(DottedVersion inAgainstVersion)
    {
        if (mMajorVersion > inAgainstVersion.getMajorVersion())
            return true;
        else if (mMajorVersion < inAgainstVersion.getMajorVersion())
            return false;
        else if (mMinorVersion > inAgainstVersion.getMinorVersion())
            return true;
        else if (mMinorVersion < inAgainstVersion.getMinorVersion())
            return false;
        else if (mPatchVersion > inAgainstVersion.getPatchVersion())
            return true;
        else if (mPatchVersion < inAgainstVersion.getPatchVersion())
            return false;
        else if (mBuildVersion > inAgainstVersion.getBuildVersion())
            return true;
        else if (mBuildVersion < inAgainstVersion.getBuildVersion())
            return false;

        return false;
    }

    public boolean isNewerThan(String inAgainstVersion)
    {
        return isNewerThan(new DottedVersion(inAgainstVersion));
    }

    public boolean isSame(DottedVersion inAgainstVersion)
    {
        return (mMajorVersion == inAgainstVersion.getMajorVersion() &&
                mMinorVersion == inAgainstVersion.getMinorVersion() &&
                mPatchVersion == inAgainstVersion.getPatchVersion() &&
                mBuildVersion == inAgainstVersion.getBuildVersion());
    }

    public boolean isSame(String inAgainstVersion)
    {
        return isSame(new DottedVersion(inAgainstVersion));
    }

    /**
     * Equal versions pass through isSame and return true; otherwise the strict comparison decides.
     */
    public boolean isNewerOrEqualToThan(DottedVersion inAgainstVersion)
    {
        return (isSame(inAgainstVersion) || isNewerThan(inAgainstVersion));
    }

    public String toDisplayString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(mMajorVersion);

        if (mMinorVersion > 0 || mPatchVersion > 0 || mBuildVersion > 0)
        {
            builder.append('.');
            builder.append(mMinorVersion);

            if (mPatchVersion > 0 || mBuildVersion > 0)
            {
                builder.append('.');
                builder.append(mPatchVersion);

                if (mBuildVersion > 0)
                {
                    builder.append('.');
                    builder.append(mBuildVersion);
                }
            }
        }

        return builder.toString();
    }

    public String toDisplayString(int inDotPlaces)
    {
        StringBuilder builder = new StringBuilder();

        if (inDotPlaces < 1 ||  inDotPlaces > 4)
            throw new UnsupportedOperationException();

        if (inDotPlaces >= 1) {
            builder.append(mMajorVersion);

            if (inDotPlaces >= 2) {
                builder.append('.');
                builder.append(mMinorVersion);

                if (inDotPlaces >= 3) {
                    builder.append('.');
                    builder.append(mPatchVersion);

                    if (inDotPlaces >= 4) {
                        builder.append('.');
                        builder.append(mBuildVersion);
                    }
                }
            }
        }

        return builder.toString();
    }
}
