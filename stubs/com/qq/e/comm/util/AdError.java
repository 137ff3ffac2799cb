// Stand-in for the GDT ad SDK (com.qq.e): the error a splash reports with onNoAD.
package com.qq.e.comm.util;

public class AdError {
}
