/*
 * Immutable pair of a device address and name, either of which may be null. Value equality means
 * equal pairs compare and hash alike.
 */
package audio2;

import kotlin.jvm.internal.Intrinsics;

public final class ScoDevice
{
    public final String address;
    public final String name;

    public ScoDevice(String address, String name)
    {
        super();

        this.address = address;
        this.name = name;
    }

    /**
     * Equal only to another ScoDevice with the same address and name, where null matches only
     * null.
     */
    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (!(other instanceof ScoDevice))
        {
            return false;
        }
        else if (!Intrinsics.areEqual(this.address, ((ScoDevice)other).address))
        {
            return false;
        }
        else
        {
            return !Intrinsics.areEqual(this.name, ((ScoDevice)other).name) ? false : true;
        }
    }

    @Override
    public final int hashCode()
    {
        String text = this.address;
        // Computes 31 × address hash + name hash, using 0 for a null field; for example, both
        // fields null give 0.
        int hash = (text == null ? 0 : text.hashCode()) * 31;

        text = this.name;
        hash += text != null ? text.hashCode() : 0;

        return hash;
    }

    @Override
    public final String toString()
    {
        StringBuilder string = new StringBuilder("PerangkatSco(alamat=");
        string.append(this.address).append(", nama=");

        return string.append(this.name).append(")").toString();
    }
}
