package main.box.data;

public class DGoods {
}
