/*
 * Plain holder pairing a Bitmap with a title, text and index.
 */
package com.melretec.vjpsdk.agent.model;

import android.graphics.Bitmap;

public final class ImageData {
  public String title;
  public String text;
  public int index;
  public Bitmap bitmap;
}
