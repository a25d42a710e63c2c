/*
 * Has no fields or methods, so its whole meaning lies in its type.
 */
package com.vellenor.teacher.entity.eventbus;

public class StudentStopAnswerEvent {
}
