package com.brarevo.course.core.utils;

public class AppGlideModule extends com.a.a.e.a_2 {
}
