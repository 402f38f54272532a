package main.box.data;

public class DLogin {
}
