/*
 * Binder that only carries a reference to the AudioService it was created for.
 */
package com.dorneza.ui;

import android.os.Binder;

import com.belmenix.dorneza2.shoutcast.AudioService;

public class ServiceBinder
  extends Binder
{
  final AudioService service;

  public ServiceBinder (AudioService serviceObj)
  {
    this.service = serviceObj;
  }
}
