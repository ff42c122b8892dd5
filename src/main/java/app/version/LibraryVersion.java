/*
 * Library implementation holding a final non-null name and version, with equality based on both
 * fields.
 */
package app.version;

public final class LibraryVersion extends Library {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // A null argument throws NullPointerException with a message naming the field.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    } else {
      this.libraryName = libraryName;
      if (version == null) {
        throw new NullPointerException("Null version");
      } else {
        this.version = version;
      }
    }
  }

  public String getLibraryName() {
    return this.libraryName;
  }

  public String getVersion() {
    return this.version;
  }

  /**
   * Equal to any Library, not only this class, whose name and version both match.
   */
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof Library) {
      Library other = (Library)obj;
      return this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion());
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Mixes both field hashes with the multiplier 1000003; it uses the same two fields as equals,
    // so the two stay consistent.
    int hash = (this.libraryName.hashCode() ^ 1000003) * 1000003;
    return hash ^ this.version.hashCode();
  }

  public String toString() {
    return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
  }
}
