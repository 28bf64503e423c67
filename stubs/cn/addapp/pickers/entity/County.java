package cn.addapp.pickers.entity;

/**
 * Stand-in for the pickers library's county.
 */
public class County extends ItemBean {
}
