/*
 * Parcelable.Creator for Genre, used as Genre.CREATOR: createFromParcel builds a Genre through its
 * parcel constructor, and newArray allocates a Genre array of the requested size.
 */
package com.belberio.apps.karaokey.v2.home.songbook.genre;

import android.os.Parcel;
import android.os.Parcelable;

final class GenreCreator implements Parcelable.Creator
{
  public Object createFromParcel(Parcel source)
  {
    return createGenre(source);
  }

  public Object[] newArray(int size)
  {
    return newGenreArray(size);
  }

  public Genre createGenre(Parcel source)
  {
    return new Genre(source);
  }

  public Genre[] newGenreArray(int size)
  {
    return new Genre[size];
  }
}
