package app.provisioning;

/** Kredensial login akun: nama penuh dan sandi. */
public final class Credential {
    public final String fullName;
    public final String password;

    public Credential(String namaPenuh, String sandi) {
        b1.j_2.e(namaPenuh, "namaPenuh");
        this.fullName = namaPenuh;
        this.password = sandi;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Credential)) {
            return false;
        }
        Credential other = (Credential) o;
        if (!b1.j_2.a(this.fullName, other.fullName)) {
            return false;
        }
        if (!b1.j_2.a(this.password, other.password)) {
            return false;
        }
        return true;
    }

    /**
     * Hashing combines fullName and then password, the same two fields equals compares, so equal
     * credentials always hash alike.
     */
    public final int hashCode() {
        return (this.fullName.hashCode() * 31) + this.password.hashCode();
    }

    public final String toString() {
        return Z.O_2.h(new StringBuilder("Kredensial(namaPenuh=").append(this.fullName).append(", sandi="), this.password, ")");
    }
}
