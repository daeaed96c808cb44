package com.evrovan.passportsdk.entity;

/**
 * Extra settings an app may attach to its UserEntity.
 */
public class BaseExtraEntity {
}
