package main.box.data;

public class DReadDataTemp {
}
