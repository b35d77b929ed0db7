/*
 * Stand-in for the renderer library libopengl.so (class com.vellalix.vctl.opengl), built by gcc with the
 * call engine stand-in. It holds the functions InCallActivity and YuvRender call: ConvertYuv takes a remote
 * video frame by its native address, DrawInit and Draw stand for the drawing and DrawFinish ends it; no frame
 * is converted or drawn.
 */
#include <jni.h>

static jlong frame; /* address of the last frame handed over; never read */

JNIEXPORT jlong JNICALL Java_com_vellalix_vctl_opengl_ConvertYuv(JNIEnv *e, jclass k, jlong addr, jint w, jint h) {
  frame = w > 0 && h > 0 ? addr : 0;
  return frame;
}

JNIEXPORT jboolean JNICALL Java_com_vellalix_vctl_opengl_DrawFinish(JNIEnv *e, jclass k) {
  frame = 0;
  return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_vellalix_vctl_opengl_DrawInit(JNIEnv *e, jclass k) {
  return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_vellalix_vctl_opengl_Draw(JNIEnv *e, jclass k) {
  return frame != 0;
}
